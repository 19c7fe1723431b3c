package com.valnorix.android.student.bean;

/**
 * chatRecord/view: one chat record, by recordId or sessionId.
 */
public class OGSChatHistoryDetailEntity extends BaseEntity<OGSChatHistoryEntity.DataBean.DataListBean> {
}
