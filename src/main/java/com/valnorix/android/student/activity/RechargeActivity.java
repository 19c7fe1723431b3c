/*
 * Lets the user buy e-coins. It shows the current balance, fetches the purchasable packages into a
 * three-column grid, and displays the recharge notice in a web view. Submit requires the agreement
 * checkbox and a selected package, then hands the order parameters and price to PayManager's pay
 * dialog. The payment callback reloads user data and opens SuccessPayActivity with the returned
 * id. The balance text is refreshed at start and whenever an OGSUserInfoData event arrives on the
 * main thread.
 */
package com.valnorix.android.student.activity;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnorix.android.student.R;
import com.valnorix.android.student.adapter.RechargeAdapter;
import com.valnorix.android.student.base.BaseActivity;
import com.valnorix.android.student.bean.OGSRechargeEntity;
import com.valnorix.android.student.bean.OGSUserInfoEntity;
import com.valnorix.android.student.utils.CommonUtils;
import com.valnorix.android.student.utils.Intent.IntentManager;
import com.valnorix.android.student.utils.LoginManager;
import com.valnorix.android.student.utils.ToastUtils;
import com.valnorix.android.student.utils.network.RequestApi;
import com.valnorix.android.student.utils.network.http.ProRequest;
import com.valnorix.android.student.utils.network.http.response.ICallback;
import com.valnorix.android.student.view.active.ActiveManager;
import com.valnorix.android.student.wxapi.PayManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值
 */
public class RechargeActivity extends BaseActivity {
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.tv_agreement1)
    TextView tvAgreement1;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Holds the package list and the current selection; onClick reads getCurrentPosition and
     * getCurrentItem from it.
     */
    private RechargeAdapter mAdapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initView() {
        // Three packages per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new RechargeAdapter();
        recyclerView.setAdapter(mAdapter);


    }

    @Override
    protected void initTitle() {
        // The title's right-hand action opens ExchangeActivity.
        initTitleWithBg("e币充值", R.mipmap.bg_recharge, "兑换码", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.getInstance().start(RechargeActivity.this,ExchangeActivity.class);
            }
        });
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initData() {
        // The balance is shown from cached login data right away, independent of the list request.
        loadData();
        ProRequest.get()
                .setUrl(RequestApi.getUrl(RequestApi.electronicCurrencyList))
                .build()
                .getAsync(new ICallback<OGSRechargeEntity>() {
                    @Override
                    public void onSuccess(OGSRechargeEntity data) {
                        // Replaces the adapter's whole list with the server's packages. On failure
                        // the grid keeps its previous contents.
                        mAdapter.setNewInstance(data.getData());
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {

                    }
                });

        // Passes this screen and the account type to ActiveManager.
        ActiveManager.getInstance().getActive(this, ActiveManager.ActiveType.account);
    }
    /**
     * Only touches tvPrice when user info is cached. getStrDefault receives the balance and the
     * EPriceTemp string resource.
     */
    private void loadData(){
        if (LoginManager.getInstance().getUserInfoData() != null) {
            tvPrice.setText(CommonUtils.getStrDefault(
                    LoginManager.getInstance().getUserInfoData().getElectronicNum(), R.string.EPriceTemp
            ));
        }
    }
    @Override
    protected void initListener() {
        // The page background shows behind the notice page.
        webView.setBackgroundColor(Color.TRANSPARENT);
        // The notice content comes from the cached common info; when that is absent nothing is
        // loaded into the web view.
        if(LoginManager.getInstance().getCommonInfoData()!=null) {
            //加载充值须知
            CommonUtils.initGeneralWebView(this, webView, LoginManager.getInstance().getCommonInfoData().getRechargeInfo(), true);
        }
    }

    @OnClick({R.id.btn_submit})
    public void onClick(View v) {
        if (interceptorTime(v.getId())) {
            return;
        }
        // The checks run in order, agreement first and then selection, and each stops with a
        // toast. The pay dialog opens only when both pass.
        if(!cb.isChecked()){
            ToastUtils.showShort("请阅读并同意购币须知");
            return;
        }
        // A position of -1 means no package is selected; getCurrentItem is only reached after this
        // check.
        if(mAdapter.getCurrentPosition()==-1){
            ToastUtils.showShort("请选择充值项");
            return;
        }
        Map<String,String> params = new HashMap<>();
        params.put("deviceType","1");
        params.put("electronicCurrencyId",""+mAdapter.getCurrentItem().getElectronicId());
        // When the package has no activity plan the id is an empty string. Otherwise the activity
        // id is turned into text, e.g. 7 becomes "7".
        params.put("activityPlanningId",""+ (mAdapter.getCurrentItem().getActivityPlanningVo()!=null?mAdapter.getCurrentItem().getActivityPlanningVo().getActivityId():""));
        // The selling price goes to the dialog alongside the params. The lambda receives the
        // dialog's status and an id, refreshes user data, and passes that id to SuccessPayActivity
        // with the recharge type.
        PayManager.getInstance().showPayDialog(this,params,mAdapter.getCurrentItem().getSellingPrice(),(status, id) -> {
            LoginManager.getInstance().loadUserData();
            IntentManager.getInstance().with(this, SuccessPayActivity.class)
                    .putString("type", SuccessPayActivity.TYPE_RECHARGE)
                    .putString("id",id)
                    .start();
        });
    }


    /**
     * Delivered through EventBus on the main thread. It only re-reads the cached balance via
     * loadData; the event value itself is not used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(OGSUserInfoEntity.OGSUserInfoData event) {
        loadData();
    }

    /**
     * Reports true to the base activity's EventBus switch; eventMessage only receives events while
     * this screen is registered.
     */
    @Override
    protected boolean getEventBus() {
        return true;
    }
}
