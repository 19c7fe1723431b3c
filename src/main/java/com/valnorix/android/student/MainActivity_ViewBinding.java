/*
 * Butter Knife binding for MainActivity. The constructor looks up each required view by id in
 * source and assigns it to the activity's field. It also puts debouncing click listeners on four
 * views, and each listener forwards to target.onClick. unbind clears the fields and listeners, and
 * a second call throws IllegalStateException.
 */
package com.valnorix.android.student;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.android.student.utils.banner.BannerView;
import com.valnorix.android.student.view.EmptyView;
import com.valnorix.android.student.view.indicator.TrackIndicatorView;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private MainActivity target;

    /**
     * Kept so unbind can remove the listeners; only ivMine also has a field on the activity.
     */
    private View ivMineView;
    private View ivMessageView;
    private View tvHomeView;
    private View tvHome2View;

    public MainActivity_ViewBinding(MainActivity target) {
        // Searches the whole window's decor view; findRequiredView throws if an id is missing, so
        // the content layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // iv_mine is both a bound field and a click target, so it is looked up once and used for
        // both.
        view = Utils.findRequiredView(source, R.id.iv_mine, "field 'ivMine' and method 'onClick'");
        target.ivMine = Utils.castView(view, R.id.iv_mine, "field 'ivMine'", ImageView.class);
        ivMineView = view;
        // Butter Knife's debouncing listener filters rapid repeat clicks before forwarding to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", BannerView.class);
        target.trackIndicator = Utils.findRequiredViewAsType(source, R.id.track_indicator, "field 'trackIndicator'", TrackIndicatorView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);

        view = Utils.findRequiredView(source, R.id.iv_message, "method 'onClick'");
        ivMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_home, "method 'onClick'");
        tvHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_home2, "method 'onClick'");
        tvHome2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // Guards against a second unbind; the field is cleared before anything else.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivMine = null;
        target.llTitle = null;
        target.viewPager = null;
        target.bannerView = null;
        target.trackIndicator = null;
        target.emptyView = null;
        target.tvDesc = null;

        // The anonymous listeners capture target, so removing them stops the views from keeping
        // the activity reachable.
        ivMineView.setOnClickListener(null);
        ivMineView = null;
        ivMessageView.setOnClickListener(null);
        ivMessageView = null;
        tvHomeView.setOnClickListener(null);
        tvHomeView = null;
        tvHome2View.setOnClickListener(null);
        tvHome2View = null;
    }
}
