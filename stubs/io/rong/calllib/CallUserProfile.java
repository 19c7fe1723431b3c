/*
 * Stand-in for a RongCloud call participant: a user id and that user's video view.
 */
package io.rong.calllib;

import android.view.SurfaceView;

public class CallUserProfile {
    private final String userId;
    private final SurfaceView videoView;

    CallUserProfile(String userId, SurfaceView videoView) {
        this.userId = userId;
        this.videoView = videoView;
    }

    public String getUserId() {
        return userId;
    }

    public SurfaceView getVideoView() {
        return videoView;
    }
}
