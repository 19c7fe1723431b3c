/*
 * Loads paged data over HTTP and shows it in a RecyclerView with pull-to-refresh and load-more.
 * initView creates the RecyclerView, adds it to rlRecycler and builds mAdapter; initListener then
 * attaches click and refresh listeners to that adapter, so initView must run first. loadData(page)
 * lets the subclass fill a request through loadDataNet, adds pageNum and pageSize, and parses the
 * response as B. The subclass's getDataList turns that response into rows: page 1 replaces the
 * list and later pages append to it. mPage holds the last requested page and is rolled back when a
 * later page comes back empty or fails.
 */
package com.valnorix.android.student.base;

import android.view.View;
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
import com.valnorix.android.student.utils.network.http.response.ICallback;
import com.valnorix.android.student.view.EmptyView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * @desc 列表fragment基类
 *
 */

public abstract class BaseListFragment<B, D, A extends BaseQuickAdapter> extends BaseFragment {
    /**
     * Filled by BaseListFragment_ViewBinding after the layout is inflated and set back to null on
     * unbind, which is why the response callback checks for null before touching views.
     */
    @BindView(R.id.refreshLayout)
    protected SwipeRefreshLayout refreshLayout;
    @BindView(R.id.empty_view)
    protected EmptyView emptyView;
    @BindView(R.id.rl_recycler)
    protected RelativeLayout rlRecycler;
    /**
     * Built in code rather than bound, then added to rlRecycler as a child that fills it.
     */
    protected RecyclerView recyclerView;
    //是否可上拉刷新
    private boolean isEnableLoadMore = true;
    //是否可下拉刷新
    private boolean isEnableRefresh = true;
    protected A mAdapter;
    /**
     * 1-based number of the last requested page; load-more raises it before sending the request.
     */
    protected int mPage = 1;
    /**
     * Sent as the pageSize parameter; a first page with at least this many rows is taken to mean
     * more pages may follow.
     */
    private int pageSize = 10;
    /**
     * Worked out again on every loadData call from the subclass's declared type arguments.
     */
    private Type mGenericType;

    @Override
    protected int initLayout() {
        return R.layout.layout_base_list;
    }

    @Override
    protected void initView() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutParams(params);

        rlRecycler.addView(recyclerView);

        // Subclasses may override getLayoutManager for a grid or other layout; the default is a
        // vertical linear list.
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        recyclerView.setLayoutManager(layoutManager);

        // Created once here; initListener and the request callbacks all use this same instance.
        mAdapter = initAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected void initListener() {
        // The view id goes to interceptorTime, and a true result drops the click before it reaches
        // itemClick; child clicks below are handled the same way.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (interceptorTime(view.getId())) {
                    return;
                }
                itemClick(mAdapter, view, position);
            }
        });
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (interceptorTime(view.getId())) {
                    return;
                }
                itemChildClick(mAdapter, view, position);
            }
        });
        // The flag is read only here, so setEnableRefresh(false) has effect only if it is called
        // before initListener runs. A swipe always reloads from page 1.
        if (isEnableRefresh) {
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadData();
                }
            });
        }
    }

    /***
     *
     * @param isEnableRefresh  是否可下拉刷新
     */
    protected void setEnableRefresh(boolean isEnableRefresh) {
        this.isEnableRefresh = isEnableRefresh;
    }

    /***
     *
     * @param isEnableLoadMore 是否可上拉刷新
     */
    protected void setEnableLoadMore(boolean isEnableLoadMore) {
        this.isEnableLoadMore = isEnableLoadMore;
    }

    /**
     * Enabling only sets the listener, which pre-increments mPage (1 becomes 2) and requests that
     * page. Disabling also clears the listener and switches load-more off.
     */
    private void setAdapterEnableLoadMore(boolean enable) {
        if (enable) {
            mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadData(++mPage));
        } else {
            mAdapter.getLoadMoreModule().setOnLoadMoreListener(null);
            mAdapter.getLoadMoreModule().setEnableLoadMore(enable);
        }
    }

    protected abstract A initAdapter();

    protected abstract void itemClick(A adapter, View view, int position);

    /**
     * No-op by default; override it to react to clicks on child views.
     */
    protected void itemChildClick(A adapter, View view, int position) {

    }

    protected void showEmptyView() {
        emptyView.show(EmptyView.OGSEmptyType.EmptyNormal);
    }

    protected void loadData(int page) {
        // Takes the first type argument of the runtime class's direct generic superclass. For a
        // subclass declaring BaseListFragment<Foo, Bar, Adapter> this is Foo, and ICallback uses
        // it to parse the body as B. Without type arguments it falls back to Object.class.
        Type genericSuperclass = getClass().getGenericSuperclass();
        if (genericSuperclass instanceof ParameterizedType) {
            mGenericType = ((ParameterizedType) genericSuperclass).getActualTypeArguments()[0];
        } else {
            mGenericType = Object.class;
        }
        mPage = page;
        // The subclass adds its own path and parameters first; the paging parameters are appended
        // after them.
        ProRequest.RequestBuilder builder = ProRequest.get();
        loadDataNet(builder);
        builder.addParam("pageNum", page + "")
                .addParam("pageSize", pageSize + "")
                .build()
                .getAsync(new ICallback<B>(mGenericType) {
                    @Override
                    public void onSuccess(B data) {
                        // The views may already be unbound when the response arrives; in that case
                        // the result is dropped and state is left unchanged.
                        if (recyclerView == null || emptyView == null) return;
                        finishRefresh();
                        List<D> dataList = getDataList(data);
                        // A null or empty first page hides the list and shows the empty view. An
                        // empty later page shows a toast, ends load-more and rolls mPage back, for
                        // example from 3 to 2.
                        if (dataList == null || dataList.size() == 0) {
                            if (page == 1) {
                                rlRecycler.setVisibility(View.GONE);
                                showEmptyView();
                            } else {
                                ToastUtils.showShort("暂无更多数据");
                                if (mAdapter != null && isEnableLoadMore) {
                                    mAdapter.getLoadMoreModule().loadMoreEnd();
                                }
                                mPage--;
                            }
                        } else {
                            emptyView.dismiss();
                            rlRecycler.setVisibility(View.VISIBLE);
                            if (page == 1) {
                                mAdapter.setNewInstance(dataList);
                                // Load-more is switched on only after a full first page: 10 rows
                                // with pageSize 10 turns it on, while 7 rows leaves it off.
                                if (dataList.size() >= pageSize && isEnableLoadMore) {
                                    setAdapterEnableLoadMore(true);
                                }
                            } else {
                                mAdapter.addData(dataList);
                            }
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        finishRefresh();
                        // A failed later page only rolls mPage back. A failed first page shows the
                        // network empty state, and clicking it retries page 1.
                        if (mPage != 1) {
                            mPage--;
                        } else if (emptyView != null) {
                            emptyView.show(EmptyView.OGSEmptyType.EmptyNet, v -> loadData(1));
                        }
                    }
                });
    }

    /**
     * Stops the refresh spinner and marks the current load-more as complete, so another load-more
     * can start.
     */
    protected void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (mAdapter != null && isEnableLoadMore) {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    protected void loadData() {
        loadData(1);
    }

    /**
     * A null or empty result is handled as "no data" by the callback above.
     */
    protected abstract List<D> getDataList(B data);

    /**
     * Subclasses add their endpoint and filter parameters here; pageNum and pageSize are added
     * afterwards by loadData.
     */
    protected abstract void loadDataNet(ProRequest.RequestBuilder builder);
}
