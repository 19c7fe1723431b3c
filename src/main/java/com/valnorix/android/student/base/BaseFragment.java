/*
 * Template base for fragments. onCreateView reads arguments, inflates the subclass layout, binds
 * views and the optional EventBus, then runs initView. onViewCreated then runs initViewCreated,
 * initData and initListener. Loading is lazy: loadData runs once, only after the view is built and
 * setUserVisibleHint(true) has arrived, whichever comes last. The two flags are then cleared, so
 * the load does not repeat.
 */
package com.valnorix.android.student.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valnorix.android.student.utils.Intent.IntentManager;
import com.valnorix.android.student.utils.TimeInterceptor;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {
    protected View mView;
    Activity mActivity;
    private Unbinder unbinder;
    protected boolean isInitView = false;
    protected boolean isVisible = false;
    private boolean isEventBus=false;


    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initBundle();
        mView = inflater.inflate(initLayout(), container, false);
        initLayoutAfter();
        initView();
        isInitView = true;
        return mView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewCreated();
        initData();
        initListener();
    }

    /**
     * 子类必须实现
     * 初始化Bundle
     */
    protected abstract void initBundle();

    /**
     * 子类可以复写
     */
    protected void initViewCreated(){
    }
    /**
     * 子类必须实现
     * 用于布局文件的加载
     *
     */
    protected abstract int initLayout();


    /**
     * Views are bound against mView; the returned Unbinder is released in onDestroyView.
     */
    protected void initLayoutAfter(){
        isEventBus=getEventBus();
        if(isEventBus){
            EventBus.getDefault().register(this);
        }
        IntentManager.init(this);
        unbinder= ButterKnife.bind(this,mView);
    }

    /**
     * 子类必须实现
     * 用于view或recyview的初始化
     * 需先初始化完view才可以做网络请求
     */
    protected abstract void initView();


    /**
     * 子类必须实现
     * 用于设置监听事件
     */
    protected abstract void initListener() ;

    /**
     * 子类必须实现加载数据的方法
     */
    protected abstract void loadData();

    /**
     * 可见（主要用于控制网络请求，当fragment可见时才请求）
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visible hint that comes before the view exists only records the flag; initData in
        // onViewCreated then does the load.
        if (isVisibleToUser) {
            isVisible = true;
            initData();
        } else {
            isVisible = false;
        }
    }


    /**
     * Example: the hint arrives first, so isVisible is true but isInitView is false and nothing
     * loads. onCreateView then sets isInitView, and onViewCreated's call loads once. If the hint
     * is never true, loadData never runs.
     */
    protected void initData(){
        if (isInitView && isVisible) {
            loadData();
            //防止再次执行过初始化数据的方法
            isInitView = false;
            isVisible = false;
        }
    }
    protected boolean getEventBus(){
        return false;
    }

    /**
     * 防暴击
     */
    protected boolean interceptorTime(int id) {
        return  TimeInterceptor.isFastDoubleClickView(id);
    }

    @Override
    public void onDestroyView() {
        if(isEventBus){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
        // Unbinds after super so the bound views stay set while the superclass tears down.
        unbinder.unbind();
    }
}
