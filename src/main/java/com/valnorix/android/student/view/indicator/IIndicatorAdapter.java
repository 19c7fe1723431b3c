package com.valnorix.android.student.view.indicator;

import android.view.View;
import android.view.ViewGroup;

/**
 * 管理角标
 */
public interface IIndicatorAdapter {
	/**
	 * 总条目
	 */
	int getCount();

	/**
	 * 获取指定位置的view
	 */
	View getView(int position, ViewGroup parent);

	/**
	 * 高亮显示当前角标
	 *
	 * @param view     角标
	 * @param position 当前位置
	 */
	void highLightIndicator(View view, int position);

	/**
	 * 恢复当角标
	 *
	 * @param view     角标
	 * @param position 当前位置
	 */
	void restoreIndicator(View view, int position);

	/**
	 * 获取底部可滚动tab
	 *
	 * @return 底部可滚动tab
	 */
	View getBottomTrackView();
}
