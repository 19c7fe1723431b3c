/*
 * Lets the user replace their profile picture, starting from the current head image shown when the
 * screen opens. The submit button opens a picture picker with cropping turned on. A picked image
 * is kept in picUri and uploaded through PicSelectorManager, and the URL in the upload response is
 * sent to the change-head-picture endpoint. On success the view shows the local image and
 * LoginManager stores the new URL. Picker results that arrive in onActivityResult are passed on to
 * PicSelectorManager.
 */
package com.valnorix.android.student.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnorix.android.student.R;
import com.valnorix.android.student.base.BaseActivity;
import com.valnorix.android.student.utils.ImageHelper;
import com.valnorix.android.student.utils.LogUtils;
import com.valnorix.android.student.utils.LoginManager;
import com.valnorix.android.student.utils.PicSelectorManager;
import com.valnorix.android.student.utils.ToastUtils;
import com.valnorix.android.student.utils.network.RequestApi;
import com.valnorix.android.student.utils.network.http.ProRequest;
import com.valnorix.android.student.utils.network.http.response.ICallback;

import org.json.JSONException;
import org.json.JSONObject;

public class UserHeadActivity extends BaseActivity {
    @BindView(R.id.iv_head)
    SimpleDraweeView ivHead;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    /**
     * Set when the picker returns an image and read again in changeImage's success callback.
     * Picking a second image before that callback arrives replaces it.
     */
    private Uri picUri;

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_user_head;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {
        initTitleWithBg("");
    }

    @Override
    protected void initData() {
        ImageHelper.loadNoChangeView(this, ivHead, LoginManager.getInstance().getHeadUrl());
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.btn_submit})
    public void onClick(View view) {
        // When interceptorTime reports true for this view id, the click is dropped and no picker
        // opens.
        if (interceptorTime(view.getId())) {
            return;
        }
        PicSelectorManager.getInstance().setCrop(true).setCallback((type, uri) -> {
            // Only a result of type 1 with a URI starts the upload; any other type, or a null URI,
            // is ignored.
            if (type == 1 && uri != null) {
                LogUtils.e("选择图片：" + uri.getPath());
                picUri = uri;
                uploadImage();
            }
        }).showDialog(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to PicSelectorManager after the base class has seen it,
        // whatever the request code.
        PicSelectorManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    private void uploadImage() {
        PicSelectorManager.getInstance().uploadImage(this, picUri, (code, body) -> {
            // All handling runs on the main thread, because it shows toasts and may start the
            // profile update.
            runOnUiThread(() -> {
                // A code of -1 marks a failed upload, which ends here with an error toast.
                if (code == -1) {
                    ToastUtils.showError("上传头像失败");
                    return;
                }
                JSONObject result = null;
                try {
                    // The "data" field holds the uploaded image URL. An empty value skips the
                    // profile update, and a body that is not valid JSON or has no "data" is
                    // reported as a failed upload.
                    result = new JSONObject(body);
                    if (!TextUtils.isEmpty(result.getString("data")))
                        changeImage(result.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showError("上传头像失败");
                }
            });
        });
    }

    private void changeImage(String headUrl) {
        ProRequest.get().setUrl(RequestApi.getUrl(RequestApi.changeHeadPic))
                .addParam("chatHeadUrl", headUrl).build().postAsync(new ICallback() {
            @Override
            public void onSuccess(Object result) {
                ToastUtils.showSuccess("更换成功");
                // The cache entry for the local URI is cleared before setImageURI loads it again,
                // and the view shows the local file rather than the uploaded URL.
                ImageHelper.clearCache(picUri);
                ivHead.setImageURI(picUri);
                // LoginManager keeps the remote URL, not the local URI, and postUserInfoData runs
                // only after that value is stored.
                LoginManager.getInstance().setHeadUrl(headUrl);
                LoginManager.getInstance().postUserInfoData();
            }

            // A failed request shows nothing here and leaves both the stored head URL and the
            // image unchanged.
            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });
    }
}
