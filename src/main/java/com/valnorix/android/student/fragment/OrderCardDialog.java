/*
 * Bottom dialog that pages through three order lists: consumption, recharge and exchange.
 * onCreateView inflates the layout and binds the tab indicator and the ViewPager. initIndicator
 * then builds the pages with type 0, attaches them to the pager and links the indicator to it.
 * onStart sizes and places the window, and callers open the dialog with showDialog.
 */
package com.valnorix.android.student.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valnorix.android.student.R;
import com.valnorix.android.student.base.BaseListFragment;
import com.valnorix.android.student.utils.ActivityManager;
import com.valnorix.android.student.utils.CommonUtils;
import com.valnorix.android.student.utils.DisplayUtil;
import com.valnorix.android.student.view.indicator.IndicatorAdapter;
import com.valnorix.android.student.view.indicator.TrackIndicatorView;

public class OrderCardDialog extends DialogFragment {
    private String[] mTitles;
    private TrackIndicatorView mTrackIndicator;
    private ViewPager mViewPager;
    /**
     * Filled once in initIndicator and read by the pager adapter; its length follows the number of
     * titles.
     */
    private BaseListFragment[] fragments;

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        window.setWindowAnimations(R.style.dialog_from_bottom_anim);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Two thirds of the screen height in integer math: 1920 gives 1280, and 1921 gives 3842 /
        // 3 = 1280.
        params.height = DisplayUtil.getScreenHeight() * 2 / 3;
        window.setAttributes(params);
        // Replaces the default window background with a transparent one.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_card, container, false);
        mTrackIndicator = rootView.findViewById(R.id.track_indicator);
        mViewPager = rootView.findViewById(R.id.viewPager);
        rootView.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dismiss());
        // The top activity from ActivityManager, not this fragment's context, is what reaches the
        // titles adapter.
        initIndicator(ActivityManager.getTopActivity());
        return rootView;
    }

    private void initIndicator(Context context) {
        mTitles = CommonUtils.getOrderTabTitle();
        // Indices 0 to 2 are filled by hand, so getOrderTabTitle must return at least three
        // titles, and each title past three would leave a null page.
        fragments = new BaseListFragment[mTitles.length];
        // All three pages get type 0, so taps in the consumption and exchange lists send the
        // record to the chat rather than open a detail screen.
        fragments[0] = ConsumptionFragment.newInstance(0);
        fragments[1] = RechargeFragment.newInstance(0);
        fragments[2] = ExchangeFragment.newInstance(0);
        // The pager gets its adapter before the indicator is given the pager.
        initViewPager();
        mTrackIndicator.setStyle(Gravity.LEFT | Gravity.TOP);
        mTrackIndicator.setAdapter(mViewPager, new IndicatorAdapter(context, mTitles));
    }


    private void initViewPager() {
        // The child fragment manager keeps the pages nested inside this dialog.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            // Leaving destroyItem empty skips the detach that FragmentPagerAdapter would do, so
            // pages scrolled away stay attached with their loaded lists.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {

            }

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
    }

    public void showDialog(FragmentManager manager) {
        // Uses the fixed tag "cardDialog" in the FragmentManager.
        show(manager, "cardDialog");
    }

}
