package com.valnorix.android.student.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * 极光推送核心服务
 */
public class MyJCommonService extends JCommonService {
}
