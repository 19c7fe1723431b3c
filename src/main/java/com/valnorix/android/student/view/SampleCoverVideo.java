package com.valnorix.android.student.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 列表内播放的视频，封面由Fresco加载
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {
    /**
     * VideoListActivity compares the manager's play tag with this value to know the playing video
     * belongs to its list.
     */
    public static final String PLAY_TAG = "valnorix_student_log";

    private SimpleDraweeView coverImage;

    public SampleCoverVideo(Context context) {
        this(context, null);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverImage = new SimpleDraweeView(context);
        setThumbImageView(coverImage);
    }

    /**
     * The position is the row in the list, which VideoListActivity reads back to release the video
     * once that row scrolls out of view.
     */
    public void loadLittleScreen(String url, String thumbUrl, int position) {
        setUp(url, true, "");
        setPlayTag(PLAY_TAG);
        setPlayPosition(position);
        coverImage.setImageURI(thumbUrl);
    }
}
