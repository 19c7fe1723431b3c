package com.valnorix.android.student.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valnorix.android.student.R;

/**
 * Fresco image loading. Needs Fresco.initialize, which MyApp.init runs after consent.
 */
public class ImageHelper {
    /**
     * 圆形头像；地址为空时显示默认头像
     */
    public static void loadHeadView(Context context, SimpleDraweeView view, String url) {
        view.getHierarchy().setPlaceholderImage(R.mipmap.ogs_common_header);
        view.getHierarchy().setFailureImage(R.mipmap.ogs_common_header);
        view.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        view.setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }

    /**
     * 原样显示，不做裁圆
     */
    public static void loadNoChangeView(Context context, SimpleDraweeView view, String url) {
        view.setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }

    /**
     * Plays a GIF resource; without Fresco's animated-gif module only the first frame shows.
     */
    public static void loadGif(int resId, SimpleDraweeView view) {
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(UriUtil.getUriForResourceId(resId))
                .setAutoPlayAnimations(true)
                .setOldController(view.getController())
                .build());
    }

    /**
     * The crop file is reused under one uri, so its memory and disk entries are dropped.
     */
    public static void clearCache(Uri uri) {
        Fresco.getImagePipeline().evictFromCache(uri);
    }
}
