/*
 * Paged list screen built on BaseActivity. initView puts a RecyclerView, or a SlideRecyclerView,
 * into the shell layout. Each load builds a GET request from the subclass's loadDataNet plus
 * pageNum and pageSize, and the reply is parsed into B. The callback takes list D out of B,
 * replaces rows on page 1 or appends them on later pages, and switches between the list, empty and
 * network-error views. mPage is the shared state: refresh and retry reset it to 1, load-more asks
 * for mPage + 1, and empty or failed later pages step it back.
 */
package com.valnorix.android.student.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valnorix.android.student.R;
import com.valnorix.android.student.utils.ToastUtils;
import com.valnorix.android.student.utils.network.http.ProRequest;
import com.valnorix.android.student.utils.network.http.core.RetrofitRequestImpl;
import com.valnorix.android.student.utils.network.http.response.ICallback;
import com.valnorix.android.student.view.EmptyView;
import com.valnorix.android.student.view.SlideRecyclerView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * B is the parsed reply type, D the row type that getDataList extracts, and A the adapter; A must
 * provide a load-more module when load-more is enabled.
 */
public abstract class BaseListActivity<B, D, A extends BaseQuickAdapter> extends BaseActivity {
    protected RecyclerView recyclerView;
    protected A mAdapter;
    @BindView(R.id.refreshLayout)
    protected SwipeRefreshLayout refreshLayout;
    @BindView(R.id.root_list)
    protected LinearLayout rootList;
    @BindView(R.id.empty_view)
    protected EmptyView emptyView;
    @BindView(R.id.rl_recycler)
    protected RelativeLayout rlRecycler;
    /**
     * Page of the latest request, starting at 1.
     */
    protected int mPage = 1;
    private boolean isEnableLoadMore = true;
    private Type mGenericType;
    /**
     * Rows asked per page; a first page with at least this many rows turns load-more on.
     */
    private int pageSize = 10;

    /*
     * 远程调用--网络请求--请求参数
     * */
    protected abstract void loadDataNet(ProRequest.RequestBuilder requestBuilder);

    /*
     * listView相关设置
     * */
    protected abstract void itemClick(A adapter, View view, int position);


    /**
     * May return null or empty; both count as no data.
     */
    protected abstract List<D> getDataList(B data);

    protected abstract A initAdapter();

    public static int TYPE_RECYCLER_VIEW = 0x1000;
    public static int TYPE_SLIDE_RECYCLER_VIEW = 0x1001;

    /**
     * Return TYPE_SLIDE_RECYCLER_VIEW to get a SlideRecyclerView instead of a plain one.
     */
    protected int setRecyclerViewType() {
        return TYPE_RECYCLER_VIEW;
    }

    /**
     * 创建layoutManager，布局管理器，如果不设置默认加载线性的管理器
     *
     * @return LayoutManager
     */

    protected RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }


    protected void itemChildClick(A adapter, View view, int position) {
    }

    @Override
    protected void initView() {
        int recyclerViewType = setRecyclerViewType();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        if (recyclerViewType == TYPE_SLIDE_RECYCLER_VIEW) {
            recyclerView = new SlideRecyclerView(this);

        } else {
            recyclerView = new RecyclerView(this);
        }
        recyclerView.setLayoutParams(params);
        rlRecycler.addView(recyclerView);
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this);
        }

        recyclerView.setLayoutManager(layoutManager);
        // mAdapter is only set here, so initListener and every callback need initView to have run
        // first.
        A adapter = initAdapter();
        this.mAdapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Repeated fast taps on the same view id are dropped.
                if (interceptorTime(view.getId())) return;
                BaseListActivity.this.itemClick(mAdapter, view, position);
            }
        });
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (interceptorTime(view.getId())) return;
                BaseListActivity.this.itemChildClick(mAdapter, view, position);
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(1);
            }
        });
    }

    protected void showEmptyView() {
        emptyView.show(EmptyView.OGSEmptyType.EmptyNormal);
    }

    //默认是true
    protected void setEnableLoadMore(boolean isEnableLoadMore) {
        this.isEnableLoadMore = isEnableLoadMore;
    }

    /**
     * Enabling only installs a listener that asks for mPage + 1; disabling removes it and switches
     * load-more off.
     */
    private void setAdapterEnableLoadMore(boolean isEnable) {
        if (isEnable) {
            mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
                loadData(mPage + 1);
            });
        } else {
            mAdapter.getLoadMoreModule().setOnLoadMoreListener(null);
            mAdapter.getLoadMoreModule().setEnableLoadMore(isEnable);
        }
    }

    /*
     * 网络请求封装
     * */
    protected void loadData(int page) {
        // Takes the first type argument of the runtime class's direct superclass; it equals B only
        // when that superclass is BaseListActivity itself, and any other case falls back to
        // Object.
        Type genericSuperclass = getClass().getGenericSuperclass();
        //判断superClass是否为一个泛型类
        if (genericSuperclass instanceof ParameterizedType) {
            //返回表示此类型实际类型参数的 Type 对象的数组(没有则长度为0).
            mGenericType=((ParameterizedType) genericSuperclass).getActualTypeArguments()[0];
        }else{
            mGenericType=Object.class;
        }
        // Set before callback() runs, so the callback captures this page.
        this.mPage = page;
        ProRequest.RequestBuilder builder=ProRequest.get();
        // The subclass sets its URL and its own params first; the paging params are then added.
        loadDataNet(builder);
        //设置分页请求条数
        builder.addParam("pageNum",mPage+"")
                .addParam("pageSize",pageSize+"");
        methodAsync(builder.build());
    }
    protected void methodAsync(RetrofitRequestImpl request){
        request.getAsync(callback());
    }

    protected ICallback callback(){
        // The page this request asks for. A reply for another page than the latest request's,
        // such as a load-more overtaken by a refresh, is stale.
        final int page = mPage;
        // mGenericType tells ICallback which type to parse the reply into.
        return new ICallback<B>(mGenericType){
            @Override
            public void onSuccess(B model) {
                // Ignores replies that arrive after the views are gone, and stale ones.
                if (recyclerView == null || emptyView == null || page != mPage)
                    return;
                finishRefresh();
                List<D> dataList = getDataList(model);
                if (dataList == null || dataList.size() == 0) {
                    // Example: page 1 empty shows the empty view. Page 3 empty shows a toast, ends
                    // load-more and steps mPage back to 2, so the next load-more asks for page 3
                    // again.
                    if (mPage == 1) {
                        rlRecycler.setVisibility(View.GONE);
                        showEmptyView();
                    } else {
                        ToastUtils.showShort("暂无更多数据");
                        if(mAdapter!=null && isEnableLoadMore){
                            mAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                        mPage--;

                    }
                } else {
                    emptyView.dismiss();
                    rlRecycler.setVisibility(View.VISIBLE);
                    if(mPage == 1) {
                        mAdapter.setNewInstance(dataList);
                        // With pageSize 10, a first page of 10 rows enables load-more, while a
                        // first page of 7 leaves it off.
                        if(dataList.size()>=pageSize && isEnableLoadMore ){
                            setAdapterEnableLoadMore(true);
                        }
                    }else {
                        mAdapter.addData(dataList);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (recyclerView == null || emptyView == null || page != mPage)
                    return;
                finishRefresh();
                // A failed later page steps mPage back so a retry asks for the same page. A failed
                // first page shows the network-error view, whose retry reloads page 1.
                if(mPage!=1){
                    mPage--;
                }else{
                    emptyView.show(EmptyView.OGSEmptyType.EmptyNet, view -> BaseListActivity.this.loadData(1));

                }
            }
        };
    }
    /**
     * Stops the refresh spinner and marks any load-more done, on success and on failure alike.
     */
    private void finishRefresh(){
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if(mAdapter!=null && isEnableLoadMore){
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    protected void initData() {
        // Every screen starts from page 1.
        loadData(1);
    }

    @Override
    protected int initLayout() {
        return R.layout.layout_base_list;
    }
}
