/*
 * Shows the consumption, recharge and exchange order lists as pages of a ViewPager, with a track
 * indicator tab strip over them. initView builds the tab titles and the page fragments, attaches
 * the adapter and then the indicator, and opens the page given by the index extra.
 */
package com.valnorix.android.student.activity;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.valnorix.android.student.R;
import com.valnorix.android.student.base.BaseActivity;
import com.valnorix.android.student.base.BaseListFragment;
import com.valnorix.android.student.fragment.ConsumptionFragment;
import com.valnorix.android.student.fragment.ExchangeFragment;
import com.valnorix.android.student.fragment.RechargeFragment;
import com.valnorix.android.student.utils.CommonUtils;
import com.valnorix.android.student.utils.Intent.IntentData;
import com.valnorix.android.student.view.indicator.TabIndicatorAdapter;
import com.valnorix.android.student.view.indicator.TrackIndicatorView;

/**
 * 我的订单
 */
public class OrderListActivity extends BaseActivity {
    /**
     * Indexed like the tabs: consumption, recharge, exchange.
     */
    private BaseListFragment[] fragments;

    @BindView(R.id.track_indicator)
    TrackIndicatorView trackIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;


    private TabIndicatorAdapter.TabBean[] mTitles;
    @IntentData
    private String index;

    @Override
    protected int initLayout() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        mTitles = CommonUtils.getOrderTab();
        // Sized by the tab count while three slots are filled, so getOrderTab must return at least
        // three tabs.
        fragments = new BaseListFragment[mTitles.length];
        fragments[0] = ConsumptionFragment.newInstance(1L);
        fragments[1] = RechargeFragment.newInstance(1L);
        fragments[2] = ExchangeFragment.newInstance(1L);
        initViewPager();
        // The indicator is attached after the pager has its adapter, so it can follow the pages.
        trackIndicator.setAdapter(viewPager, new TabIndicatorAdapter(this, mTitles));
        // ViewPager clamps the page number into the range of pages, so an index of 5 opens the
        // last page.
        viewPager.setCurrentItem(CommonUtils.getInt(index));
    }

    private void initViewPager() {
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            // Leaving out the superclass call keeps each page's fragment attached after it leaves
            // the screen.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // pages are kept alive instead of being destroyed
            }
        });
    }

    @Override
    protected void initTitle() {
        initTitle("我的订单");
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initListener() {

    }
}
