/*
 * Stand-in for the list video player view: a cover and a start button, nothing is decoded. The
 * start button makes this the manager's playing view (or pauses it when it already plays); setUp
 * with another URL releases it when it was the playing one.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class StandardGSYVideoPlayer extends FrameLayout {
    private final FrameLayout thumbContainer;
    private final ImageView startButton;
    private String url;
    private String playTag = "";
    private int playPosition = -1;
    private boolean playing;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbContainer = new FrameLayout(context);
        ImageView cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbContainer.addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        startButton.setOnClickListener(v -> {
            if (playing) {
                setPlaying(false);
            } else {
                startPlayLogic();
            }
        });
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (GSYVideoManager.instance().isCurrent(this) && !TextUtils.equals(url, this.url)) {
            GSYVideoManager.releaseAllVideos();
        }
        this.url = url;
        return true;
    }

    public String getUrl() {
        return url;
    }

    /** Replaces the cover view. */
    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        thumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getStartButton() {
        return startButton;
    }

    public void startPlayLogic() {
        GSYVideoManager.instance().play(this);
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        startButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public int getPlayPosition() {
        return playPosition;
    }
}
