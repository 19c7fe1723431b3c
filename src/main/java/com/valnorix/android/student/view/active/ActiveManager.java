/*
 * Fetches pop-up adverts and welfare pop-ups from the server and shows them as dialogs on the
 * current screen. getActive requests the advert for a location, checks ActiveDaoSupport to skip
 * ids already recorded, then loads the picture and shows it. getActiveWelfare runs only for
 * logged-in users, caches the welfare images in welfarePicMap tied to welfareCurrentId, and lets
 * the user claim the welfare through receiveWelfare. For the welfare type, a failure, a missing
 * welfare or closing the welfare dialog each fall through to the home advert, so the two pop-ups
 * come one after the other.
 */
package com.valnorix.android.student.view.active;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.valnorix.android.student.R;
import com.valnorix.android.student.base.BaseActivity;
import com.valnorix.android.student.bean.ActiveListEntity;
import com.valnorix.android.student.utils.ActivityManager;
import com.valnorix.android.student.utils.CommonUtils;
import com.valnorix.android.student.utils.HttpPicUtils;
import com.valnorix.android.student.utils.Intent.IntentManager;
import com.valnorix.android.student.utils.LoginManager;
import com.valnorix.android.student.utils.network.RequestApi;
import com.valnorix.android.student.utils.network.http.ProRequest;
import com.valnorix.android.student.utils.network.http.response.ICallback;
import com.valnorix.android.student.view.DialogUtils;
import com.valnorix.android.student.view.dialog.RadishDialog;
import com.valnorix.android.student.view.web.MyWebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActiveManager {
    private static ActiveManager _instance = new ActiveManager();
    /**
     * Id of the welfare whose bitmaps are held in welfarePicMap; a different id from the server
     * clears the map.
     */
    String welfareCurrentId;
    private List<String> activeIds = new ArrayList<>();
    /**
     * Bitmaps for the current welfare under the keys "pictureUrl", "backgroundPictureUrl" and
     * "buttonPictureUrl", reused so that repeated welfare pop-ups skip the downloads.
     */
    Map<String, Bitmap> welfarePicMap = new HashMap<>();

    private ActiveManager() {

    }

    public static ActiveManager getInstance() {
        return _instance;
    }

    public enum ActiveType {
        home(0), mine(1), account(2), welfare(3), welfareLittle(4);
        /**
         * Sent to the server as the location parameter, e.g. mine sends "1".
         */
        private int val;

        ActiveType(int val) {
            this.val = val;
        }
    }

    public void getActive(Context context,ActiveType type){
         popAdvertisingList(context,type);
    }
    public void getActiveWelfare(Context context,ActiveType type){
        popWelfare(context,type);
    }
    private void popAdvertisingList(Context context,ActiveType type) {
        // Nothing is shown on failure, or when the response has no data or an empty advert id.
        ProRequest.get().setUrl(RequestApi.getUrl(RequestApi.popAdvertisingList)).addParam("location", type.val + "").build().getAsync(new ICallback<ActiveListEntity>() {
            @Override
            public void onSuccess(ActiveListEntity data) {
                if (data.getData() != null) {
                    if (!TextUtils.isEmpty(data.getData().getPopAdvertisingId())) {
                        ActiveListEntity.DataBean dataBean = data.getData();
                        // The stored record is checked only when forwardType is not 2 and
                        // showFrequency is not 1. Otherwise the advert shows on every call, e.g.
                        // with showFrequency 1 the lookup is skipped even if a record exists.
                        if (dataBean.getForwardType() != 2&&dataBean.getShowFrequency()!=1) {
                            if (ActiveDaoSupport.getInstance().hasData(dataBean.getPopAdvertisingId())) {
                                return;
                            }
                        }
                        Context temp = context;
                        // For home and welfare, the dialog goes on whichever activity is on top
                        // when the response arrives, not on the caller's context.
                        if (type == ActiveType.home || type == ActiveType.welfare) {
                            temp = ActivityManager.getTopActivity();
                        }
                        showAdvertDialog(temp, dataBean,type);
                    }
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });
    }

    private void popWelfare(Context context,ActiveType type) {
        // Logged-out users get no welfare; for the welfare type the home advert is requested
        // instead.
        if (!LoginManager.getInstance().isLogin()){
            //未登录
            if(type == ActiveType.welfare){
                getActive(context,ActiveType.home);
            }
            return;
        }
        boolean showLoading = false;
        // Only the small welfare entry shows a loading indicator during the request.
        if (type == ActiveType.welfareLittle) {
            showLoading = true;
        }
        ProRequest.get().setUrl(RequestApi.getUrl(RequestApi.popAdvertisingGetWelfare)).setLoading(showLoading).build().getAsync(new ICallback<ActiveListEntity>() {
            @Override
            public void onSuccess(ActiveListEntity data) {
                // A welfare already received (welfareReceived not 0) is handled the same as no
                // welfare.
                if (data.getData() != null && !TextUtils.isEmpty(data.getData().getPopAdvertisingId()) && data.getData().getWelfareReceived() == 0) {
                    if (!TextUtils.equals(welfareCurrentId, data.getData().getPopAdvertisingId())) {
                        welfareCurrentId = data.getData().getPopAdvertisingId();
                        welfarePicMap.clear();
                    }
                    showWelfarePic(ActivityManager.getTopActivity(), data.getData(),type);
                }else {
                    if(type == ActiveType.welfare){
                        getActive(context,ActiveType.home);
                    }
                }
            }
            @Override
            public void onFail(int errCode, String errMsg) {
                if(type == ActiveType.welfare){
                    getActive(context,ActiveType.home);
                }
            }
        });
    }

    private void showAdvertDialog(Context context, ActiveListEntity.DataBean dataBean,ActiveType type) {

        // If the picture fails to load (status not 1), no dialog is shown and no fallback runs.
        HttpPicUtils.getInstance().loadImage(dataBean.getPictureUrl(), (status, bitmap) -> {
            if (status == 1) {
                DialogUtils.getInstance().showActive(context, bitmap, null, dataBean.getForwardType(), (action, dialog) -> {

                    String url=dataBean.getForwardUrl();
                    // Action 0 starts the forward URL through IntentManager. Action 1 opens
                    // MyWebActivity, passing an http URL as "url" and anything else as "webData".
                    // Action 10 records the id, so later calls skip this advert, subject to the
                    // frequency rule in popAdvertisingList.
                    switch (action){
                        case 0:
                            if (!TextUtils.isEmpty(url)){
                                IntentManager.getInstance().start(context,url);
                            }
                            break;
                        case 1:
                            //查看详情
                            IntentManager.getInstance().with(context, MyWebActivity.class).putString(CommonUtils.isHttpUrl(url)?"url":"webData", url).start();
                            break;
                        case 10:
                            //不再提醒
                            saveData(dataBean.getPopAdvertisingId(),dataBean.getShowFrequency());
                            break;
                    }
                });
            }
        });

    }

    private void showWelfarePic(Context context,ActiveListEntity.DataBean dataBean,ActiveType type) {
        // The picture and the background must both be cached to skip the download. A missing
        // button bitmap alone does not force a reload, since the close handler loads it
        // separately.
        if (welfarePicMap.containsKey("pictureUrl") && welfarePicMap.containsKey("backgroundPictureUrl")&&
                welfarePicMap.get("pictureUrl")!=null&&welfarePicMap.get("backgroundPictureUrl")!=null) {
            showWelfareDialog(context,dataBean,type);
        } else {
            // Results come back by position: bitmaps[0] is the picture, bitmaps[1] the background
            // and bitmaps[2] the button.
            HttpPicUtils.getInstance().loadImage(new String[]{dataBean.getPictureUrl(), dataBean.getBackgroundPictureUrl(),dataBean.getButtonPictureUrl()}, (status, bitmaps) -> {
                if (status == 1) {
                    welfarePicMap.put("pictureUrl", bitmaps[0]);
                    welfarePicMap.put("backgroundPictureUrl", bitmaps[1]);
                    welfarePicMap.put("buttonPictureUrl", bitmaps[2]);
                    showWelfareDialog(context,dataBean,type);
                } else if (type == ActiveType.welfare) {
                    getActive(context,ActiveType.home);
                }
            });
        }
    }

    private void showWelfareDialog(Context context,ActiveListEntity.DataBean dataBean,ActiveType type) {
        DialogUtils.getInstance().showActive(context, welfarePicMap.get("pictureUrl"), welfarePicMap.get("backgroundPictureUrl"), dataBean.getForwardType(), (action, dialog) -> {
            // On close, BaseActivity.refreshActive gets the button bitmap while the welfare is
            // unclaimed, and null once receiveWelfare has set welfareReceived to 1 on this same
            // bean.
            switch (action) {
                case 2:
                    //立即领取
                    receiveWelfare(dataBean, dialog);
                    break;
                case 12:
                    //关闭
                    if (dataBean.getWelfareReceived() == 0) {
                        //未领取
                        if (!welfarePicMap.containsKey("buttonPictureUrl")||welfarePicMap.get("buttonPictureUrl")==null) {
                            // This load is asynchronous, so the map entry is filled and the
                            // button shown only when it completes.
                            HttpPicUtils.getInstance().loadImage(dataBean.getButtonPictureUrl(), (status, bitmap) -> {
                                welfarePicMap.put("buttonPictureUrl", bitmap);
                                BaseActivity.refreshActive(bitmap);
                            });
                        } else {
                            BaseActivity.refreshActive(welfarePicMap.get("buttonPictureUrl"));
                        }
                    } else {
                        BaseActivity.refreshActive(null);
                    }
                    // Closing the welfare dialog chains into the home advert, as a missing welfare
                    // does.
                    if(type == ActiveType.welfare){
                        getActive(context,ActiveType.home);
                    }
                    break;
            }
        });
    }

    /**
     * Adverts with showFrequency 1 are never recorded, which matches the check that ignores
     * records for them.
     */
    private void saveData(String popAdvertisingId,int showFrequency){
        if (showFrequency!=1){
            ActiveDaoSupport.getInstance().saveData(popAdvertisingId);
        }
    }
    private void receiveWelfare(ActiveListEntity.DataBean dataBean, RadishDialog dialog) {
        // On success the bean is marked received and user data is reloaded. init3DAnim runs on
        // dialog_pic1 and dialog_pic2 only if the dialog is still showing. Failures are ignored.
        ProRequest.get().setUrl(RequestApi.getUrl(RequestApi.receiveWelfare)).addParam("popAdvertisingId", dataBean.getPopAdvertisingId()).build().postBodyAsync(new ICallback<String>() {
            @Override
            public void onSuccess(String data) {
                dataBean.setWelfareReceived(1);
                LoginManager.getInstance().loadUserData();
                if (dialog != null && dialog.isShowing()) {
                    DialogUtils.getInstance().init3DAnim(dialog.findViewById(R.id.dialog_pic1), dialog.findViewById(R.id.dialog_pic2));
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });
    }
}
