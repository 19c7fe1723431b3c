/*
 * Supplies tab views to an indicator widget from an array of TabBean entries, each position
 * inflating a layout filled with the bean's icon, title and description. With a callback, a tap
 * reports the position and the selected state is left alone. Without one, highlight and restore
 * toggle the view's selected flag. notifyDataSetChanged swaps the array before the base
 * notification.
 */
package com.valnorix.android.student.view.indicator;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.android.student.R;
import com.valnorix.android.student.utils.CommonCallback;
import com.valnorix.android.student.utils.CommonUtils;
import com.valnorix.android.student.utils.LogUtils;

public class TabIndicatorAdapter extends BaseIndicatorAdapter {
	private LinearLayout.LayoutParams mParams;
	protected TabBean[] mItems;
	private final CommonCallback mCallback;
	protected Context mContext;

	public TabIndicatorAdapter(Context context, CommonCallback callback,
	                           TabBean... items) {
		super();
		this.mItems = items;
		mCallback = callback;
		mContext = context;
	}

	public TabIndicatorAdapter(Context context, TabBean... items) {
		this(context, null, items);
	}

	/**
	 * Assigns the new array before notifying, so later getCount and getView calls read the new
	 * items.
	 */
	public void notifyDataSetChanged(TabBean... items) {
		mItems = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null array, such as an explicit (TabBean[]) null argument, counts as zero tabs rather
		// than throwing.
		return mItems == null ? 0 : mItems.length;
	}

	@Override
	public View getView(int position, ViewGroup parent) {
		// The position must lie in 0..getCount()-1, or the array access throws.
		TabBean bean = mItems[position];
		View inflate = View.inflate(mContext, R.layout.item_tab, null);
		View root = inflate.findViewById(R.id.root);
		// The posted task runs on a later main-thread turn, so the measured width is logged after
		// the view has had a chance to be measured.
		root.post(() -> {
			LogUtils.e("root:" + root.getMeasuredWidth());
		});
		if (mCallback != null) {
			root.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The click reports the tab's position with a null second argument.
					mCallback.callback(position, null);
				}
			});
		}

		((ImageView) inflate.findViewById(R.id.iv_icon))
			.setImageResource(bean.icon);

		((TextView) inflate.findViewById(R.id.tv_title)).setText(CommonUtils
			.getStr(bean.title));
		((TextView) inflate.findViewById(R.id.tv_desc)).setText(CommonUtils
			.getStr(bean.desc));

		return inflate;
	}

	@Override
	public void highLightIndicator(View view, int position) {
		// 如果用来做页面切换的view，不做操作
		if (mCallback == null) {
			view.setSelected(true);
		}
	}

	@Override
	public void restoreIndicator(View view, int position) {
		// 如果用来做页面切换的view，不做操作
		if (mCallback == null) {
			view.setSelected(false);
		}
	}

	@Override
	public View getBottomTrackView() {
		View view = new View(mContext);
		view.setBackgroundColor(Color.TRANSPARENT);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, 8);
		view.setLayoutParams(layoutParams);
		return view;
	}

	public static class TabBean {
		private int icon;
		private String title;
		private String desc;

		public TabBean(int icon, String title, String desc) {
			super();
			this.icon = icon;
			this.title = title;
			this.desc = desc;
		}

		public int getIcon() {
			return icon;
		}

		public void setIcon(int icon) {
			this.icon = icon;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

	}
}
