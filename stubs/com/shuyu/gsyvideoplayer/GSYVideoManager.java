/*
 * Stand-in for the video player manager: it tracks the one playing player view (nothing is decoded)
 * and the play tag and position that view had when it started. There is no full-screen mode.
 */
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {
    private static final GSYVideoManager instance = new GSYVideoManager();
    private StandardGSYVideoPlayer current;
    private String playTag = "";
    private int playPosition = -1;
    private boolean resumeOnResume;

    public static GSYVideoManager instance() {
        return instance;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public String getPlayTag() {
        return playTag;
    }

    /** Makes player the playing one, stopping any other. */
    public void play(StandardGSYVideoPlayer player) {
        if (current != null && current != player) {
            current.setPlaying(false);
        }
        current = player;
        playTag = player.getPlayTag();
        playPosition = player.getPlayPosition();
        player.setPlaying(true);
    }

    public boolean isCurrent(StandardGSYVideoPlayer player) {
        return current == player;
    }

    public static boolean isFullState(Activity activity) {
        return false;
    }

    public static boolean backFromWindowFull(Context context) {
        return false;
    }

    public static void releaseAllVideos() {
        if (instance.current != null) {
            instance.current.setPlaying(false);
        }
        instance.current = null;
        instance.playTag = "";
        instance.playPosition = -1;
        instance.resumeOnResume = false;
    }

    public static void onPause() {
        if (instance.current != null && instance.current.isPlaying()) {
            instance.current.setPlaying(false);
            instance.resumeOnResume = true;
        }
    }

    public static void onResume() {
        if (instance.current != null && instance.resumeOnResume) {
            instance.current.setPlaying(true);
        }
        instance.resumeOnResume = false;
    }
}
