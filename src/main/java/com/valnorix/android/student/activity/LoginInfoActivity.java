/*
 * Lets a user set an English nickname and, optionally, a new avatar after logging in. Tapping the
 * image opens a cropping picker; its result is kept in picUri and shown at once. Submit validates
 * the name and posts it. When an image was picked, it also uploads the image and then posts the
 * returned url as the head picture. Whichever request ends the flow updates LoginManager, calls
 * postUserInfoData and leaves the page. The type extra decides whether the title bar offers a skip
 * action.
 */
package com.valnorix.android.student.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnorix.android.student.R;
import com.valnorix.android.student.base.BaseActivity;
import com.valnorix.android.student.utils.ImageHelper;
import com.valnorix.android.student.utils.Intent.IntentData;
import com.valnorix.android.student.utils.LogUtils;
import com.valnorix.android.student.utils.LoginManager;
import com.valnorix.android.student.utils.PicSelectorManager;
import com.valnorix.android.student.utils.TextViewUtils;
import com.valnorix.android.student.utils.ToastUtils;
import com.valnorix.android.student.utils.network.RequestApi;
import com.valnorix.android.student.utils.network.http.ProRequest;
import com.valnorix.android.student.utils.network.http.response.ICallback;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginInfoActivity extends BaseActivity {
    @BindView(R.id.tv_random)
    TextView tvRandom;
    /**
     * Filled from the launching intent; the value "1" removes the skip action from the title.
     */
    @IntentData
    private String type;
    @BindView(R.id.iv_upload)
    SimpleDraweeView ivUpload;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    /**
     * Set only by the picker callback. Null means there is no new avatar, and this decides whether
     * the nickname request or the avatar request closes the page.
     */
    private Uri picUri;

    @Override
    protected int initLayout() {
        return R.layout.activity_login_info;
    }

    @Override
    protected void initTitle() {
        if (TextUtils.equals(type, "1")) {
            initTitle("信息设置");
        } else {
            // Skip just leaves through onBackPressed without saving anything.
            initTitle("信息设置", "跳过", view -> onBackPressed());
        }
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // Shows the stored avatar, if there is one, before the user picks a new one.
        if (!TextUtils.isEmpty(LoginManager.getInstance().getHeadUrl())) {
            ImageHelper.loadNoChangeView(this, ivUpload, LoginManager.getInstance().getHeadUrl());
        }
    }

    @Override
    protected void initListener() {
    }

    @OnClick({R.id.iv_upload, R.id.tv_random, R.id.btn_submit})
    public void onClick(View view) {
        if (interceptorTime(view.getId())) return;
        switch (view.getId()) {
            case R.id.iv_upload:
                PicSelectorManager.getInstance().setCrop(true)
                        .setCallback(((code, uri) -> {
                            // Only result code 1 with a non-null uri is accepted; any other
                            // callback keeps the previous choice.
                            if (code == 1 && uri != null) {
                                LogUtils.e("选择图片：" + uri.getPath());
                                picUri = uri;
                                // ImageHelper's cache for this uri is cleared before the view is
                                // pointed at it.
                                ImageHelper.clearCache(picUri);
                                ivUpload.setImageURI(uri);
                            }
                        })).showDialog(LoginInfoActivity.this);
                break;
            case R.id.tv_random:
                break;
            case R.id.btn_submit:
                // When checkViewEmpty returns true the submit stops here. Otherwise a
                // one-character name such as "a" still fails the length check, while two or more
                // characters pass.
                if (TextViewUtils.checkViewEmpty("请输入英文昵称", etName)) return;
                else if (TextViewUtils.getTextValue(etName).length() < 2) {
                    ToastUtils.showShort("请输入2-20位字符");
                    return;
                }
                // Both requests start together with no ordering between them; picUri, not their
                // timing, decides which one closes the page.
                changeNickName();
                if (picUri != null) {
                    uploadImage();
                }
                break;
            default:
                break;
        }
    }

    private void uploadImage() {
        PicSelectorManager.getInstance().uploadImage(LoginInfoActivity.this, picUri, (code, response) -> {
            // Everything in the callback runs on the UI thread, which is where the toasts and the
            // later onBackPressed happen.
            runOnUiThread(() -> {
                // A code of -1 means the upload failed; any other code is treated as a reply to
                // parse.
                if (code == -1) {
                    ToastUtils.showError("上传头像失败");
                    return;
                }
                try {
                    JSONObject jb = new JSONObject(response);
                    // The uploaded url comes from "data". If it is empty nothing happens, and if
                    // the reply is not JSON or has no "data" the upload is reported failed; either
                    // way the page stays open.
                    if (!TextUtils.isEmpty(jb.getString("data"))) {
                        changeImage(jb.getString("data"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showError("上传头像失败");
                }
            });
        });
    }

    private void changeNickName() {
        ProRequest.get().setUrl(RequestApi.getUrl(RequestApi.changeNickName))
                .addParam("nickName", TextViewUtils.getTextValue(etName))
                .build().postBodyAsync(new ICallback() {
                    @Override
                    public void onSuccess(Object response) {
                        // The local name is updated from the field only after the server accepts
                        // it.
                        LoginManager.getInstance().setUserName(TextViewUtils.getTextValue(etName));
                        // with a new avatar pending, the head picture upload finishes the page instead
                        if (picUri == null) {
                            LoginManager.getInstance().postUserInfoData();
                            onBackPressed();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
    }

    private void changeImage(final String url) {
        ProRequest.get().setUrl(RequestApi.getUrl(RequestApi.changeHeadPic))
                .addParam("chatHeadUrl",url)
                .build().postAsync(new ICallback() {
                    @Override
                    public void onSuccess(Object response) {
                        // On success the new url is stored locally and the user data is posted
                        // before the page closes.
                        LoginManager.getInstance().setHeadUrl(url);
                        LoginManager.getInstance().postUserInfoData();
                        onBackPressed();
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is also passed to PicSelectorManager together with this activity.
        PicSelectorManager.getInstance().onActivityResult(this, requestCode,  resultCode,  data);
    }
}
