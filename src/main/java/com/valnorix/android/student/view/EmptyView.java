/*
 * Shows a placeholder for a screen with nothing to list. show fills an image, a message and an
 * optional action button from a chosen type and makes the view visible, and dismiss hides it
 * again. The layout is inflated once in the constructor, and the three child views are reused
 * across show calls.
 */
package com.valnorix.android.student.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.android.student.R;

/**
 * Empty-state area: a picture and a text per type, plus an action button when a listener is
 * given. It starts hidden; screens call dismiss() once data arrives.
 */
public class EmptyView extends LinearLayout {
    private ImageView mIvEmpty;
    private TextView mTvEmpty;
    private TextView mTvAction;

    /**
     * Each type carries a drawable, a message and the action button text; a null action means the
     * button is never shown for that type.
     */
    public enum OGSEmptyType {
        EmptyNet(R.drawable.view_empty_net, "网络连接失败，请检查网络后重试", "重新加载"),
        EmptyNormal(R.drawable.view_empty_normal, "暂无数据", null),
        EmptyMessage(R.drawable.view_empty_message, "暂无消息", null),
        EmptyVideo(R.drawable.view_empty_video, "暂无视频", null),
        EmptyOrder(R.drawable.view_empty_order, "暂无通话订单", null),
        EmptyExchange(R.drawable.view_empty_exchange, "暂无兑换记录", "去兑换"),
        EmptyRecharge(R.drawable.view_empty_recharge, "暂无充值记录", "去充值"),
        EmptyTagUnshow(R.drawable.view_empty_tag, "该分类暂未开放，敬请期待", null),
        EmptyTeacher(R.drawable.view_empty_teacher, "暂无语伴在线", null);

        final int picture;
        final String text;
        final String action;

        OGSEmptyType(int picture, String text, String action) {
            this.picture = picture;
            this.text = text;
            this.action = action;
        }
    }

    public EmptyView(Context context) {
        this(context, null);
    }

    /**
     * Inflation attaches view_empty's content directly under this LinearLayout, so the ids found
     * below belong to that layout.
     */
    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.view_empty, this);
        mIvEmpty = findViewById(R.id.iv_empty);
        mTvEmpty = findViewById(R.id.tv_empty);
        mTvAction = findViewById(R.id.tv_empty_action);
        setVisibility(GONE);
    }

    public void show(OGSEmptyType type) {
        show(type, null);
    }

    /**
     * The action button shows only for a type with a button text and a non-null listener.
     */
    public void show(OGSEmptyType type, View.OnClickListener listener) {
        mIvEmpty.setImageResource(type.picture);
        mTvEmpty.setText(type.text);
        // Both the listener and the type's button text are needed; for example EmptyNet with a
        // listener shows 重新加载, while EmptyNormal with a listener shows no button.
        if (listener != null && type.action != null) {
            mTvAction.setText(type.action);
            mTvAction.setOnClickListener(listener);
            mTvAction.setVisibility(VISIBLE);
        } else {
            // The old listener is cleared so a reused view does not keep a click target from an
            // earlier show.
            mTvAction.setOnClickListener(null);
            mTvAction.setVisibility(GONE);
        }
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        setVisibility(GONE);
    }

    public void setEmptyViewGravity(int gravity) {
        setGravity(gravity);
    }

    public void setTopMargin(int px) {
        // The cast to LinearLayout.LayoutParams holds only when iv_empty sits directly in a
        // LinearLayout.
        LayoutParams params = (LayoutParams) mIvEmpty.getLayoutParams();
        params.topMargin = px;
        mIvEmpty.setLayoutParams(params);
    }
}
