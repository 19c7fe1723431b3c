/*
 * Binds BaseListActivity's four @BindView fields. The constructors find each view by id in the
 * given root, which defaults to the window's decor view, and assign it to the target. unbind
 * clears those fields and drops the target. findRequiredViewAsType makes a missing view or a wrong
 * type fail during binding instead of later.
 */
package com.valnorix.android.student.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.android.student.R;
import com.valnorix.android.student.view.EmptyView;

public class BaseListActivity_ViewBinding implements Unbinder {
    private BaseListActivity target;

    public BaseListActivity_ViewBinding(BaseListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BaseListActivity_ViewBinding(BaseListActivity target, View source) {
        this.target = target;
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.rootList = Utils.findRequiredViewAsType(source, R.id.root_list, "field 'rootList'", LinearLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
        target.rlRecycler = Utils.findRequiredViewAsType(source,R.id.rl_recycler, "field 'rlRecycler'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        BaseListActivity target = this.target;
        // A second unbind throws instead of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.refreshLayout = null;
        target.rootList = null;
        target.emptyView = null;
        target.rlRecycler=null;

    }
}
