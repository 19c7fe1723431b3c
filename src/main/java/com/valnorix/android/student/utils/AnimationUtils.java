/*
 * Builds the view animations for a call screen's audio and video layouts and caches them in one
 * shared instance. Each getter constructs its animation on the first call and returns that same
 * object afterwards, until clear() drops every cache. Translations use Animation.RELATIVE_TO_SELF,
 * so pixel offsets computed from the screen width and DisplayUtil.dp2px are divided by a view size
 * to become fractions of the animated view. Paired getters mirror each other, and all durations
 * come from CommonUtils.Animation_Time.
 */
package com.valnorix.android.student.utils;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * 动画工具类
 */
public class AnimationUtils {
    /**
     * Eagerly created singleton; every caller shares the cached animations below.
     */
    private static AnimationUtils utils = new AnimationUtils();
    private AnimationSet headerVideoAnimation,headerAudioAnimation;
    private TranslateAnimation infoVideoAnimation,infoAudioAnimation;
    private TranslateAnimation switchAudioAnimation,switchVideoAnimation;
    private TranslateAnimation hangUpAudioAnimation,hangUpVideoAnimation;
    /**
     * Scratch values overwritten by whichever getter builds an animation next; they carry nothing
     * between calls.
     */
    float transX,transXValue,transYValue;

    public static AnimationUtils getInstance() {
        return utils;
    }

    /**
     * Only the cached references are dropped; the next getter call rebuilds with current sizes
     * and, for the switch animations, captures the newly passed view.
     */
    public void clear() {
        headerVideoAnimation = null;
        headerAudioAnimation = null;
        infoVideoAnimation = null;
        infoAudioAnimation = null;
        switchAudioAnimation = null;
        switchVideoAnimation = null;
        hangUpAudioAnimation = null;
        hangUpVideoAnimation = null;
    }

    /**
     * 视频时，用户信息的动画（向左）
     */
    public TranslateAnimation getInfoVideoAnimation(View viewToMove){
        // The view is used only on the first build; later calls return the cached animation even
        // when a different view is passed.
        if (infoVideoAnimation!=null)return infoVideoAnimation;
        // Needs a measured view: while getMeasuredWidth() or getMeasuredHeight() is still 0, the
        // fractions below become infinite or NaN.
        transX = (DisplayUtil.getScreenWidth()-viewToMove.getMeasuredWidth())/2f- DisplayUtil.dp2px(113);
        // Example: screen 1080 px, view 300 px wide, dp2px(113) = 339; transX = 390 - 339 = 51, so
        // transXValue = 51 / 300 = 0.17 of the view's width.
        transXValue = transX/viewToMove.getMeasuredWidth();
        transYValue = DisplayUtil.dp2px(140)*1f/viewToMove.getMeasuredHeight();
        // Starts displaced by (transXValue, transYValue) and slides to the laid-out position;
        // getInfoAudioAnimation runs the same offsets in reverse.
        infoVideoAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,transXValue,Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,transYValue,Animation.RELATIVE_TO_SELF,0f);
        infoVideoAnimation.setDuration(CommonUtils.Animation_Time);
        infoVideoAnimation.setFillAfter(true);//停留在动画结束的图片
        return  infoVideoAnimation;
    }

    /**
     * 音频时，用户信息的动画（向右）
     */
    public TranslateAnimation getInfoAudioAnimation(View viewToMove){
        if (infoAudioAnimation!=null)return infoAudioAnimation;
        transX = (DisplayUtil.getScreenWidth()-viewToMove.getMeasuredWidth())/2f- DisplayUtil.dp2px(113);
        transXValue = transX/viewToMove.getMeasuredWidth();
        transYValue = DisplayUtil.dp2px(140)*1f/viewToMove.getMeasuredHeight();
        // Moves from the laid-out position out to the offset and, with fill-after, stays there.
        infoAudioAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,transXValue,Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,transYValue);
        infoAudioAnimation.setDuration(CommonUtils.Animation_Time);
        infoAudioAnimation.setFillAfter(true);//停留在动画结束的图片
        return  infoAudioAnimation;
    }

    /**
     * 挂断动画：音频
     */
    public TranslateAnimation getHangUpAudioAnimation(){
        if (hangUpAudioAnimation!=null)return hangUpAudioAnimation;
        float width = DisplayUtil.getScreenWidth()- DisplayUtil.dp2px(40);
        transX = width/3f/2;
        // The ratio reduces to (width/6)/(width/2) = 1/3 for any screen, so the view shifts right
        // by a third of its own width; that equals width/6 px only when the view is width/2 wide.
        transXValue = transX/(width/2f);
        LogUtils.e("transX:"+transX+"    "+transXValue);
        hangUpAudioAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,transXValue,Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,0f);
        hangUpAudioAnimation.setDuration(CommonUtils.Animation_Time);
        hangUpAudioAnimation.setFillAfter(false);//返回初始位置
        return hangUpAudioAnimation;
    }

    /**
     * 挂断动画：视频
     */
    public TranslateAnimation getHangUpVideoAnimation(){
        if (hangUpVideoAnimation!=null)return hangUpVideoAnimation;
        float width = DisplayUtil.getScreenWidth()- DisplayUtil.dp2px(40);
        transX = -width/3f/2;
        // (-width/6)/(2width/3) = -1/4, a left shift of a quarter of the view's own width.
        transXValue = transX/(width/3f*2);
        hangUpVideoAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,transXValue,Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,0f);
        hangUpVideoAnimation.setDuration(CommonUtils.Animation_Time);
        hangUpVideoAnimation.setFillAfter(false);//返回初始位置
        return hangUpVideoAnimation;
    }

    /**
     * 音频切换至视频动画
     */
    public TranslateAnimation getSwitchAudioAnimation(final View viewCamera){
        if (switchAudioAnimation!=null)return switchAudioAnimation;
        float width = DisplayUtil.getScreenWidth()- DisplayUtil.dp2px(40);
        transX = (width/3f*2-width/2f)/2;
        // (2w/3 - w/2)/2 = w/12, and w/12 divided by w/2 gives 1/6 of the view's width to the
        // right, for any w.
        transXValue = transX/(width/2f);
        LogUtils.e("transX:"+transX+"    "+transXValue);
        switchAudioAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,transXValue,Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,0f);
        switchAudioAnimation.setDuration(CommonUtils.Animation_Time);
        switchAudioAnimation.setFillAfter(false);//返回初始位置
        // The listener holds the view from the first call; it is made visible when the slide ends,
        // the same moment the animated view snaps back because fill-after is false.
        switchAudioAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                viewCamera.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return  switchAudioAnimation;
    }

    /**
     * 视频切换至音频动画
     */
    public TranslateAnimation getSwitchVideoAnimation(final View viewToHide){
        if (switchVideoAnimation !=null)return switchVideoAnimation;
        float width = DisplayUtil.getScreenWidth()- DisplayUtil.dp2px(40);
        transX = (width/2f-width/3f*2)/2;
        // (w/2 - 2w/3)/2 = -w/12, and dividing by 2w/3 gives -1/8, a leftward shift of an eighth
        // of the view's width.
        transXValue = transX/(width/3f*2);
        switchVideoAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,transXValue,Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,0f);
        switchVideoAnimation.setDuration(CommonUtils.Animation_Time);
        switchVideoAnimation.setFillAfter(false);//返回初始位置
        // Hides the view passed on the first call with GONE once the slide ends.
        switchVideoAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                viewToHide.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return  switchVideoAnimation;
    }

    /**
     * 头像变大，下移至正中间（音频）
     */
    public AnimationSet getHeaderAudioAnimation(){
        if (headerAudioAnimation!=null)return headerAudioAnimation;
        transX = DisplayUtil.getScreenWidth()/2f - DisplayUtil.dp2px(40);
        // Example: screen 1080, dp2px(40) = 120, dp2px(80) = 240; transX = 420, and 420/240 - 1 =
        // 0.75 of the avatar's width, which is 180 px only when the avatar is dp2px(80) wide.
        transXValue = transX/ DisplayUtil.dp2px(80)-1f;
        transYValue = 1/8f;
        // true makes the children share one interpolator, and the duration set on the set is
        // applied to both the translation and the scale.
        headerAudioAnimation = new AnimationSet(true);
        headerAudioAnimation.setDuration(CommonUtils.Animation_Time);
        headerAudioAnimation.setFillAfter(true);//停留在动画结束的图片
        //向下移动
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,transXValue,Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,transYValue);
        headerAudioAnimation.addAnimation(translateAnimation);
        //放大
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f,1.5f,1.0f,1.5f);
        headerAudioAnimation.addAnimation(scaleAnimation);
        return  headerAudioAnimation;
    }

    /**
     * 头像缩小，上移回原位（视频）
     */
    public AnimationSet getHeaderVideoAnimation(){
        if (headerVideoAnimation!=null)return headerVideoAnimation;
        transX = DisplayUtil.getScreenWidth()/2f - DisplayUtil.dp2px(40);
        transXValue = transX/ DisplayUtil.dp2px(80)-1f;
        transYValue = 1/8f;
        headerVideoAnimation = new AnimationSet(true);
        headerVideoAnimation.setDuration(CommonUtils.Animation_Time);
        headerVideoAnimation.setFillAfter(true);//停留在动画结束的图片
        //向上移动
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,transXValue,Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,transYValue,Animation.RELATIVE_TO_SELF,0f);
        headerVideoAnimation.addAnimation(translateAnimation);
        //缩小
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.5f,1.0f,1.5f,1.0f);
        headerVideoAnimation.addAnimation(scaleAnimation);
        return  headerVideoAnimation;
    }

    /**
     * 底部标题向上
     */
    public void getDescAnimation(View viewToMove,int fromLocation,int offsetDp){
        // Not cached, so each call starts a new animator; fromLocation is taken as raw pixels
        // while the target is converted from dp, and translationY keeps the end value after the
        // animator finishes.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(viewToMove, "translationY", fromLocation, DisplayUtil.dp2px(offsetDp));
        objectAnimator.setDuration(CommonUtils.Animation_Time);
        objectAnimator.start();
    }
}
