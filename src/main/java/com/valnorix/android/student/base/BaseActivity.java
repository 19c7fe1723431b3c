/*
 * Template base for screens. onCreate inflates a shared activity_base shell, places the subclass
 * layout inside its root LinearLayout, then calls the subclass hooks in a fixed order: bundle,
 * layout, view, title, data, listeners. A static bitmap drives one floating activity icon on every
 * open screen. The class also routes permission results to PermissionManager, can keep the screen
 * registered with the default EventBus for its lifetime, and builds navigation bars on the root
 * layout.
 */
package com.valnorix.android.student.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.valnorix.android.student.R;
import com.valnorix.android.student.utils.ActivityManager;
import com.valnorix.android.student.utils.CommonCallback;
import com.valnorix.android.student.utils.CommonUtils;
import com.valnorix.android.student.utils.Intent.IntentManager;
import com.valnorix.android.student.utils.KeyboardUtils;
import com.valnorix.android.student.utils.LogUtils;
import com.valnorix.android.student.utils.PermissionManager;
import com.valnorix.android.student.utils.TimeInterceptor;
import com.valnorix.android.student.view.active.ActiveManager;
import com.valnorix.android.student.view.navigationbar.DefaultNavigationBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity {
    protected LinearLayout llRoot;
    protected ImageView ivActive;
    private boolean isEventBus=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so overrides can act before the framework restores state.
        initSuperBefore();
        super.onCreate(savedInstanceState);
        initLayoutBefore();
        // IntentManager is set up with this activity before initBundle runs.
        IntentManager.init(this);
        initBundle();
        setContentView(R.layout.activity_base);
        llRoot = findViewById(R.id.ll_root);
        ivActive=findViewById(R.id.iv_active);
        // A layout id of 0 leaves the shell as it is; any other id is inflated, appended as the
        // last child of llRoot and stretched to fill it.
        int layoutId=initLayout();
        if(layoutId !=0){
            llRoot.setBackgroundColor(Color.WHITE);
            llRoot.addView(View.inflate(this,layoutId,null),new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // initLayoutAfter binds the views here, so @BindView fields are usable from initView
        // onward. An override that skips super loses both the bindings and the EventBus
        // registration.
        initLayoutAfter();
        initView();
        initTitle();
        initData();
        initListener();
        loadActive();
        // Tapping the icon first clears the shared bitmap, which hides the icon on every open
        // screen, then asks ActiveManager for the small welfare activity.
        ivActive.setOnClickListener(v -> {
            refreshActive(null);
            ActiveManager.getInstance().getActiveWelfare(this,ActiveManager.ActiveType.welfareLittle);
        });
    }
    /**
     * Shared by all screens: null hides the icon, any bitmap shows it on each screen that runs
     * loadActive.
     */
    private static Bitmap activeIcon;

    private void loadActive(){
        if(ivActive!=null){
            if(activeIcon==null){
                ivActive.setVisibility(View.GONE);
            }else{
                ivActive.setImageBitmap(activeIcon);
                ivActive.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Stores the bitmap and reapplies it to each BaseActivity and BaseListActivity that
     * ActivityManager returns; a screen reached by both loops just applies the same state twice.
     * Passing null hides the icon everywhere.
     */
    public static void refreshActive(Bitmap bitmap){
        LogUtils.e("bitmap:"+bitmap);
        activeIcon=bitmap;
        List<BaseActivity> activityList= ActivityManager.getAll(BaseActivity.class);
        for (BaseActivity activity : activityList) {
            activity.loadActive();
        }
        List<BaseListActivity> listActivityList= ActivityManager.getAll(BaseListActivity.class);
        for (BaseActivity activity : listActivityList) {
            activity.loadActive();
        }
    }
    public void checkPermission(CommonCallback<String[]> commonCallback, @NonNull String... permissions) {
        PermissionManager.getInstance().checkPermission(this, commonCallback, permissions);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the results to PermissionManager after the framework has processed them, pairing
        // with checkPermission above.
        PermissionManager.getInstance().onRequestPermissionsResult(this, permissions,grantResults);
    }

    /**
     * 子类可以复写
     */
    protected void initSuperBefore() {
    }

    /**
     * 子类可以复写
     */
    protected void initLayoutBefore() {
    }

    /**
     * 子类必须实现
     */
    protected abstract void initBundle();

    /**
     * @return 返回布局id
     */
    protected abstract int initLayout();

    /**
     * 这里可以初始化view,例如绑定XML
     */
    protected void initLayoutAfter() {
        // The flag is kept so onDestroy unregisters only when registration happened here.
        isEventBus=getEventBus();
        if(isEventBus){
            LogUtils.e("eventbus-开始注册");
            EventBus.getDefault().register(this);
            LogUtils.e("eventbus-结束注册");
        }
        // Binding comes after layout inflation in onCreate, because the bound views must already
        // be in the content view.
        ButterKnife.bind(this);
    }


    /**
     * 初始化控件
     */
    protected abstract void initView();

    public void onBackPressed() {
        // Hides the keyboard before leaving; the navigation bars' back buttons also route through
        // here.
        KeyboardUtils.hideSoftInput(this);
        super.onBackPressed();
    }


    /**
     * 设置标题栏
     */
    protected abstract void initTitle();

    /**
     * 初始化数据，这里可以做网络请求
     */
    protected abstract void initData();

    /**
     * 设置事件监听
     */
    protected abstract void initListener();

    /**
     * 关闭事件总线
     */
    @Override
    protected void onDestroy() {
        if(isEventBus){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Plain bar on llRoot whose back button calls onBackPressed, so the keyboard is hidden there
     * too.
     */
    protected DefaultNavigationBar initTitle(String title){
        return new DefaultNavigationBar.Builder(this,llRoot)
                .setLefClick(v -> {
                    BaseActivity.this.onBackPressed();
                })
                .setTitle(CommonUtils.getStr(title))
                .builder();
    }
    /**
     * Sets the root background from a resource and uses the ogt_back_tran back icon.
     */
    protected DefaultNavigationBar initTitleWithBg(String title, int colorRes){
        llRoot.setBackgroundResource(colorRes);
        return new DefaultNavigationBar.Builder(this,llRoot).setLeftIcon(R.drawable.ogt_back_tran)
                .setLefClick(v -> {
                    BaseActivity.this.onBackPressed();
                })
                .setTitle(CommonUtils.getStr(title))
                .builder();
    }
    /**
     * Same as the variant above, but with a transparent root background.
     */
    protected DefaultNavigationBar initTitleWithBg(String title){
        llRoot.setBackgroundColor(Color.TRANSPARENT);
        return new DefaultNavigationBar.Builder(this,llRoot).setLeftIcon(R.drawable.ogt_back_tran)
                .setLefClick(v -> {
                    BaseActivity.this.onBackPressed();
                })
                .setTitle(CommonUtils.getStr(title))
                .builder();
    }
    /**
     * Background from a resource plus a right-side text in gray3 that runs clickListener.
     */
    protected DefaultNavigationBar initTitleWithBg(String title,int rgbRes,String rightTitle,View.OnClickListener clickListener){
        llRoot.setBackgroundResource(rgbRes);
        return new DefaultNavigationBar.Builder(this,llRoot)
                .setRightTitle(CommonUtils.getStr(rightTitle), getResources().getColor(R.color.gray3))
                .setRightClick(clickListener)
                .setLeftIcon(R.drawable.ogt_back_tran)
                .setLefClick(v -> {
                    BaseActivity.this.onBackPressed();
                })
                .setTitle(CommonUtils.getStr(title))
                .builder();
    }
    /**
     * Default bar with a right-side text in themeColor that runs clickListener.
     */
    protected DefaultNavigationBar initTitle(String title,String rightTitle,View.OnClickListener clickListener){
        return new DefaultNavigationBar.Builder(this,llRoot)
                .setRightTitle(CommonUtils.getStr(rightTitle),getResources().getColor(R.color.themeColor))
                .setLefClick(v -> {
                    BaseActivity.this.onBackPressed();
                })
                .setRightClick(clickListener)
                .setTitle(CommonUtils.getStr(title))
                .builder();
    }

    /**
     * Subclasses return true to be registered in initLayoutAfter and unregistered in onDestroy.
     */
    protected boolean getEventBus() {
        return false;
    }

    /**
     * 防暴击
     *
     * @param id
     * @return true为拦截，false为不拦截
     */
    protected boolean interceptorTime(int id) {
        // Delegates to TimeInterceptor, keyed by view id; true means the tap comes too soon after
        // the last one and should be dropped.
        return TimeInterceptor.isFastDoubleClickView(id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a non-null result intent re-initialises IntentManager, so results without data
        // leave its earlier state in place.
        if(data!=null){
            IntentManager.init(this,data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
