/*
 * Shows the details of one chat order, fetched by record id or else by session id, and lets the
 * student complain about it, rate it with five star scores and copy its record id. initData calls
 * the no-argument loadData, whose success stores the record in the shared field data and fills the
 * views through the one-argument loadData. When a session id was supplied, the first successful
 * load also refreshes the user data and leads to a prompt to save the recording. A submitted score
 * is posted as JSON, after which the record is reloaded, a success screen is opened and the record
 * is sent on the EventBus.
 */
package com.valnorix.android.student.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnorix.android.student.R;
import com.valnorix.android.student.base.BaseActivity;
import com.valnorix.android.student.bean.OGSChatHistoryDetailEntity;
import com.valnorix.android.student.bean.OGSChatHistoryEntity;
import com.valnorix.android.student.utils.CommonCallback;
import com.valnorix.android.student.utils.CommonUtils;
import com.valnorix.android.student.utils.ImageHelper;
import com.valnorix.android.student.utils.Intent.IntentData;
import com.valnorix.android.student.utils.Intent.IntentManager;
import com.valnorix.android.student.utils.LoginManager;
import com.valnorix.android.student.utils.TextViewUtils;
import com.valnorix.android.student.utils.TimeUtils;
import com.valnorix.android.student.utils.ToastUtils;
import com.valnorix.android.student.utils.network.JsonUtil;
import com.valnorix.android.student.utils.network.RequestApi;
import com.valnorix.android.student.utils.network.http.ProRequest;
import com.valnorix.android.student.utils.network.http.response.ICallback;
import com.valnorix.android.student.view.DialogUtils;
import com.valnorix.android.student.view.StarView;
import com.valnorix.android.student.view.dialog.RadishDialog;
import com.valnorix.android.student.view.navigationbar.DefaultNavigationBar;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class OrderConsumptionActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    SimpleDraweeView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_time_start)
    TextView tvTimeStart;
    @BindView(R.id.tv_time_end)
    TextView tvTimeEnd;
    @BindView(R.id.tv_topic)
    TextView tvTopic;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;

    /**
     * Set on every fill from scoreFlag == 1; it picks which of the two evaluation panels is shown
     * and whether the stars stay editable.
     */
    boolean isEvaluate;

    @BindView(R.id.tv_eva_state)
    TextView tvEvaState;
    @BindView(R.id.view_eva_normal)
    LinearLayout viewEvaNormal;
    @BindView(R.id.tv_eva)
    TextView tvEva;
    @BindView(R.id.view_eva)
    LinearLayout viewEva;

    /**
     * When this is empty the request key switches to the session form, and
     * CommonUtils.getStrDefault(id, sessionId) supplies the value.
     */
    @IntentData
    private String id;
    @IntentData
    private String sessionId;
    @BindView(R.id.starView)
    StarView starView;
    @BindView(R.id.cb_state)
    CheckBox cbState;
    @BindView(R.id.et_content)
    EditText etContent;
    /**
     * Held so the complaint callback, which runs after the dialog's own listener, can close the
     * same dialog.
     */
    RadishDialog mReportDialog;

    /**
     * Stays null until the first load succeeds. The title menu, the copy button and the score
     * check it before use.
     */
    OGSChatHistoryEntity.DataBean.DataListBean data;
    @Override
    protected int initLayout() {
        return R.layout.activity_order_consumption;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {
        // The right-hand icon opens a menu whose complaint entry is enabled only while
        // complaintFlag is 0; otherwise it is shown disabled with the already-complained label.
        DefaultNavigationBar builder = initTitleWithBg("消费详情", R.mipmap.bg_order);
        builder.setRightIcon(R.mipmap.icon_more_title);
        builder.setIvRightClick(v -> {
                    // The menu reads complaintFlag, so nothing opens until a load has succeeded.
                    if (data == null) {
                        ToastUtils.showError("暂未加载完毕，请稍后再试");
                        return;
                    }
                    // Any selection closes the menu before the report dialog opens.
                    DialogUtils.getInstance().showMoreDialog(OrderConsumptionActivity.this, (position, dialog) -> {
                        dialog.dismiss();
                        doReport();
                    }, data.getComplaintFlag() == 0, data.getComplaintFlag() == 0 ? "投诉" : "已投诉");

                });

    }

    private void doReport() {
        // The complaint names the order under chatRecordId when id is set, or under
        // rongCloudSessionId otherwise, and sends the chosen position as text along with the typed
        // reason.
        mReportDialog = DialogUtils.getInstance().showReportOrderDialog(OrderConsumptionActivity.this, (pos, text) ->
                LoginManager.getInstance().studentComplaintAdd(TextUtils.isEmpty(id) ? "rongCloudSessionId" : "chatRecordId", CommonUtils.getStrDefault(id, sessionId), "" + pos, text, new CommonCallback() {
                    @Override
                    public void callback(int code, Object obj) {
                        mReportDialog.dismiss();
                        // Marked locally so the next menu opens with the complaint entry disabled
                        // without another load.
                        data.setComplaintFlag(1);
                        // Passing false ends the flow here, so no save prompt follows a complaint
                        // made from the menu.
                        showReportSuccessDialog(false);
                    }
                }));

    }

    @Override
    protected void initData() {
        loadData();
    }

    private void loadData() {
        ProRequest.get()
                .setUrl(RequestApi.getUrl(RequestApi.chatRecordView))
                .addParam(TextUtils.isEmpty(id) ? "sessionId" : "recordId", CommonUtils.getStrDefault(id, sessionId))
                .setLoading(true)
                .build().getAsync(new ICallback<OGSChatHistoryDetailEntity>() {

            @Override
            public void onSuccess(OGSChatHistoryDetailEntity result) {
                data = result.getData();
                loadData(data);
                // isLoaded limits the dialogs to the first successful load of a session-opened
                // screen; the reload after a score sees it true and only refreshes the views.
                if (!TextUtils.isEmpty(sessionId) && !isLoaded) {
                    isLoaded = true;
                    LoginManager.getInstance().loadUserData();
                    // Both branches end at the save prompt: the complaint notice chains to it when
                    // closed, because it is passed true.
                    if (result.getData().getComplaintFlag() == 1) {
                        showReportSuccessDialog(true);
                    } else {
                        showSaveDialog();
                    }
                }

            }

            @Override
            public void onFail(int code, String error) {

            }
        });
    }

    boolean isLoaded = false;

    /**
     * isShowSaveDialog decides whether closing the notice opens the save prompt.
     */
    final void showReportSuccessDialog(boolean isShowSaveDialog) {
        DialogUtils.getInstance().showSingleAlertDialog(OrderConsumptionActivity.this, "投诉成功", "对于您的反馈我们非常重视，我们会尽快处理您的投诉，处理结果会在App消息中通知您，请留意App消息。", new CommonCallback() {
            @Override
            public void callback(int code, Object object) {
                if (isShowSaveDialog) {
                    showSaveDialog();
                }

            }
        });
    }

    private void showSaveDialog() {
        DialogUtils.getInstance().showAlertDialog(OrderConsumptionActivity.this, "您是否要保存本次视频/录制？", "保存", "取消", new CommonCallback() {
            @Override
            public void callback(int code, Object value) {
                // A code of -1 is treated as declining, so no request is sent.
                if (code == -1) return;
                // Saving flags the session's recording for replay by sending replayFlag 1 with the
                // session id.
                ProRequest.get().setUrl(RequestApi.getUrl(RequestApi.setChatCallCanReplay))
                        .addParam("replayFlag", "1")
                        .addParam("rongCloudSessionId", sessionId).build().postBodyAsync(new ICallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        ToastUtils.showSuccess("保存视频成功");

                        // The dialog arrives as the callback value and is closed only after the
                        // request succeeds, so it stays open while the request runs.
                        if (value instanceof RadishDialog) {
                            ((RadishDialog) value).dismiss();
                        }
                    }

                    @Override
                    public void onFail(int code, String error) {

                    }
                });
            }
        }, false);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Checks come in order: every star row first, then the loaded record, because the score
     * carries the record and teacher ids.
     */
    private void scoreAdd() {
        // checkEmpty returns -1 when nothing is missing; any other value is passed back to
        // getTitle to name the unrated row in the toast.
        if (starView.checkEmpty() != -1) {
            ToastUtils.showShort(starView.getTitle(starView.checkEmpty()));
            return;
        }
        // The score names the record, so it is refused until the record has arrived.
        if (data == null) {
            ToastUtils.showError("暂未加载完毕，请稍后再试");
            return;
        }


        OGSChatHistoryEntity.DataBean.DataListBean.ChatScoreVoBean studentChatScore = new OGSChatHistoryEntity.DataBean.DataListBean.ChatScoreVoBean();
        // The checkbox maps to an anonymous flag of 1 and otherwise to 0.
        studentChatScore.setAnonymousFlag(cbState.isChecked() ? 1 : 0);
        studentChatScore.setChatRecordId(data.getRecordId());
        studentChatScore.setScoreContent(TextViewUtils.getTextValue(etContent));
        studentChatScore.setStudentId(LoginManager.getInstance().getUserId());
        studentChatScore.setTeacherId(data.getTeacherId());


        // The five levels map in order to scores A to E, so getLevels must return at least five
        // entries.
        int[] levels = starView.getLevels();
        studentChatScore.setScoreA(levels[0]);
        studentChatScore.setScoreB(levels[1]);
        studentChatScore.setScoreC(levels[2]);
        studentChatScore.setScoreD(levels[3]);
        studentChatScore.setScoreE(levels[4]);
        // The score is posted as the studentChatScore field of this wrapper, serialized by
        // JsonUtil as the UTF-8 JSON body.
        ScoreBean scoreBean = new ScoreBean();
        scoreBean.studentChatScore = studentChatScore;
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JsonUtil.toJsonStr(scoreBean));
        ProRequest.get()
                .setUrl(RequestApi.getUrl(RequestApi.studentChatScoreAdd))
                .setBody(requestBody)
                .build().postBodyAsync(new ICallback<String>() {

            @Override
            public void onSuccess(String result) {
                // The reload switches the screen to the evaluated panel, but it is asynchronous,
                // so the event below carries the record held before the reload returns.
                loadData();
                IntentManager.getInstance().with(OrderConsumptionActivity.this, SuccessEvaluateActivity.class).start();

                EventBus.getDefault().post(data);
            }

            @Override
            public void onFail(int code, String error) {

            }
        });
    }

    /**
     * Wrapper whose only field holds the score.
     */
    class ScoreBean {
        OGSChatHistoryEntity.DataBean.DataListBean.ChatScoreVoBean studentChatScore;
    }

    /**
     * The parameter shadows the field; the teacher block is filled only when a teacher object is
     * present, while the state label and panels are set on every call.
     */
    private void loadData(OGSChatHistoryEntity.DataBean.DataListBean data) {

        if (data.getTeacherVo() != null) {
            ImageHelper.loadHeadView(this, ivHead, CommonUtils.getStr(data.getTeacherVo().getChatHeadUrl()));
            tvName.setText(CommonUtils.getStr(data.getTeacherVo().getFirstName()));
            tvOrderNumber.setText("订单编号：" + CommonUtils.getStr(data.getRecordId()));
            tvTimeStart.setText("开始时间：" + TimeUtils.getStrTime(data.getChatBeginTime()));
            tvTimeEnd.setText("结束时间：" + TimeUtils.getStrTime(data.getChatEndTime()));
            tvPrice.setText(CommonUtils.getStr(data.getUseElectronicNum()));
            tvTopic.setText("通话类型：" + CommonUtils.getStr(data.getChatTagName()));
            tvMoney.setText("剩余e币：" + CommonUtils.getStr(data.getRemainingElectronicNum()));

            tvDuration.setText(CommonUtils.formatChatSecond(data.getChatSecond()));
        }
        isEvaluate = data.getScoreFlag() == 1;
        // Saved scores are shown only when the record is rated and has a score object;
        // setEditEnabled is then given false, which locks the stars at those values.
        if (isEvaluate && data.getChatScoreVo() != null) {
            starView.setEditEnabled(!isEvaluate, data.getChatScoreVo().getScoreA(), data.getChatScoreVo().getScoreB(), data.getChatScoreVo().getScoreC(),
                    data.getChatScoreVo().getScoreD(), data.getChatScoreVo().getScoreE());
            tvEva.setText(CommonUtils.getStr(data.getChatScoreVo().getScoreContent()));
            // The anonymous label is visible only when anonymousFlag is 1.
            tvEvaState.setVisibility(data.getChatScoreVo().getAnonymousFlag() == 1 ? View.VISIBLE : View.GONE);
        }
        // Selected state follows isEvaluate, so the label can be styled apart from its text.
        tvState.setSelected(isEvaluate);
        tvState.setText(isEvaluate ? "已评价" : "待评价");
        viewEva.setVisibility(isEvaluate ? View.VISIBLE : View.GONE);
        viewEvaNormal.setVisibility(isEvaluate ? View.GONE : View.VISIBLE);

    }

    @OnClick({R.id.tv_copy, R.id.btn_submit})
    public void onClick(View view) {
        // When interceptorTime returns true for this view id, the click is dropped.
        if (interceptorTime(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_submit:
                scoreAdd();
                break;
            case R.id.tv_copy:
                // Copying waits for a loaded record, and otherwise does nothing without a message.
                if (data != null) {
                    CommonUtils.copyString(data.getRecordId());
                    ToastUtils.showSuccess("复制成功");
                }
                break;
        }
    }
}
