/*
 * Holds relative endpoint paths for the student API, grouped by feature, together with two fixed
 * base addresses. Callers pass one of these paths to getUrl, which prefixes the current base
 * address taken from NetEnv, so the active environment is chosen there and not by the fields here.
 */
package com.valnorix.android.student.utils.network;

public class RequestApi {
    /**
     * These base fields are plain static and not final; getUrl reads its base from NetEnv, not
     * from them.
     */
    public static String BASE_URL = "https://studentapi.service.example/api/student-mobile/";//线上环境
    public static String BASE_URL_TEST = "https://studentapitest.service.example:443/api/student-mobile/";

    //登录接口
    public static final String logout = "login/logout";
    /**
     * Paths carry no leading slash, so the base must end in "/": a base ending
     * ".../student-mobile/" plus "login/doLogin" gives ".../student-mobile/login/doLogin".
     */
    public static final String doLogout = "login/doLogout";
    public static final String cancelLogout = "login/cancelLogout";
    public static final String doVerifyCode = "login/doVerifyCode";
    public static final String doLogin = "login/doLogin";
    public static final String doFastLogin = "login/doFastLogin";
    //消息接口
    public static final String studentMessageList = "studentMessage/list";
    /**
     * Message endpoints: listing, marking status by id and deleting.
     */
    public static final String updateMessageStatusById = "studentMessage/updateMessageStatusById";
    public static final String studentMessageDelete = "studentMessage/delete";
    //个人账户接口
    public static final String studentView = "student/view";
    /**
     * Account changes; uploadHeadPic and changeHeadPic are separate paths under the same
     * "student/" prefix.
     */
    public static final String changeMobile = "student/changeMobile";
    public static final String changeNickName = "student/changeNickName";
    public static final String uploadHeadPic = "student/uploadHeadPic";
    public static final String changeHeadPic = "student/changeHeadPic";
    //充值接口
    public static final String redeemCodeView = "redeemCode/view";
    /**
     * Recharge paths span several prefixes: redeemCode, electronicCurrency, cardOrder,
     * studentRechargeRecord and studentAccountRecord.
     */
    public static final String redeemCodeExchange = "redeemCode/exchange";
    public static final String electronicCurrencyList = "electronicCurrency/list";
    public static final String durationOrderList = "cardOrder/durationOrderList";
    /**
     * createOrder and paymentOrder are separate paths under the same studentRechargeRecord prefix.
     */
    public static final String createOrder = "studentRechargeRecord/createOrder";
    public static final String paymentOrder = "studentRechargeRecord/paymentOrder";
    public static final String studentRechargeRecordList = "studentRechargeRecord/list";
    public static final String studentRechargeRecordView = "studentRechargeRecord/view";
    public static final String studentAccountRecordList = "studentAccountRecord/list";//账户记录接口
    public static final String receiveWelfare = "studentAccountRecord/receiveWelfare";//领取福利
    //聊天接口
    public static final String chatTag = "chatTag/list";
    /**
     * Chat record paths share the "chatRecord/" prefix; the score paths use "studentChatScore/".
     */
    public static final String chatRecord = "chatRecord/list";
    public static final String missedCall = "chatRecord/missedCall";
    public static final String removeVideo = "chatRecord/removeVideo";
    public static final String chatRecordView = "chatRecord/view";
    public static final String videoList = "chatRecord/videoList";
    public static final String studentChatScore = "studentChatScore/listByTeacherId";
    public static final String studentChatScoreAdd = "studentChatScore/add";
    public static final String getChatTagMinutesInfo = "chatTag/getChatTagMinutesInfo";

    /**
     * Call-info and replay-permission paths, also under "chatRecord/".
     */
    public static final String rongCloudCallInfo = "chatRecord/rongCloudCallInfo";
    public static final String setChatCallCanReplay = "chatRecord/setChatCallCanReplay";//是否允许学生教师回播
    //获取分类
    public static final String topicCategoryList = "topicCategory/list";
    /**
     * Teacher listing and detail share the "teacherInfo/" prefix.
     */
    public static final String teacherInfoList = "teacherInfo/list";
    public static final String teacherInfoView = "teacherInfo/view";
    //获取banner接口
    public static final String bannerList = "studentCarousel/list";
    //投诉接口
    public static final String studentComplaintAdd = "studentComplaint/add";
    //evaluate
    public static final String studentChatScoreReportAdd = "studentChatScoreReport/add";
    /**
     * Settings view sits under its own prefix, separate from the score report path above it.
     */
    public static final String studentSettingInfoView = "studentSettingInfo/view";


    //弹窗广告
    public static final String popAdvertisingList = "popAdvertising/list";
    /**
     * Claiming a pop-up welfare uses the popAdvertising prefix, unlike receiveWelfare, which is
     * under studentAccountRecord.
     */
    public static final String popAdvertisingGetWelfare = "popAdvertising/getWelfare";//弹窗广告领取福利接口
    /**
     * Joins NetEnv's current base address to the given relative path with plain concatenation,
     * adding no separator and doing no escaping, so the result follows whichever environment
     * NetEnv reports at call time.
     */
    public static String getUrl(String url){
        return NetEnv.getInstance().getBaseUrl()+url;
    }
}
