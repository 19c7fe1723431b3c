package com.valnorix.android.student.utils;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;

import com.valnorix.android.student.MyApp;

public class ShapeUtils {

    /**
     * Corner radius is in pixels and applies to all four corners; colors spread along the given
     * orientation.
     */
    public static GradientDrawable getRectangleGradientDrawable(float radius,
                                                                int[] colors, GradientDrawable.Orientation orientation) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);//轮廓，矩形
        gradientDrawable.setCornerRadius(radius);  //矩形圆角弧度
        gradientDrawable.setOrientation(orientation);//颜色渐变的方向
        gradientDrawable.setColors(colors);
        return gradientDrawable;
    }

    public static GradientDrawable getRectangleDrawable(float radius, int   color){
        GradientDrawable gd = new GradientDrawable();// 创建drawable
        gd.setShape(GradientDrawable.RECTANGLE);//轮廓，矩形
        gd.setCornerRadius(radius);//设置圆角弧度
        gd.setColor(color);//内部颜色
        return gd;
    }

    public static GradientDrawable getRectangleDrawable(float radius, int   color,int strokeWidth,int strokeColor){
        GradientDrawable gd = new GradientDrawable();// 创建drawable
        gd.setShape(GradientDrawable.RECTANGLE);//轮廓，矩形
        gd.setCornerRadius(radius);//设置圆角弧度
        gd.setStroke(strokeWidth, strokeColor);
        gd.setColor(color);//内部颜色
        return gd;
    }

    /**
     * Estimates wrapped text height as rows times one line's tight bounds height, ignoring line
     * spacing. E.g. width 250 and viewWidth 100 give 3 rows; at height 20 that is 60. Null or
     * empty text returns 0; viewWidth 0 throws ArithmeticException. size is in sp.
     */
    public static int measureText(String text,int viewWidth,int size){
        if(TextUtils.isEmpty(text)){
            return 0;
        }
        Paint textPaint = new Paint() ;
        textPaint.setTextSize(DisplayUtil.sp2px(size)) ;
        Rect bounds = new Rect() ;
        textPaint.getTextBounds(text, 0, text.length(), bounds) ;
        int width = bounds.width();
        int height = bounds.height();
        int rowNum = width / viewWidth;
        int remainder = width % viewWidth;
        if(remainder != 0){
            rowNum = rowNum + 1;
        }
        int viewHeight = rowNum * height;
        LogUtils.e("width:"+width+"  height:"+height+"   viewWidth:"+viewWidth+"   rowNum:"+rowNum+"    viewHeight:"+viewHeight);
        return viewHeight ;
    }


    /**
     * bitmap 高斯模糊处理
     */
    public static Bitmap blurBitmap(Bitmap bitmap,int radius) {
        //Let's create an empty bitmap with the same size of the bitmap we want to blur
        Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        //Instantiate a new Renderscript
        RenderScript rs = RenderScript.create(MyApp.getInstance());
        //Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
        Allocation allIn = Allocation.createFromBitmap(rs, bitmap);
        // Output is ARGB_8888; the input bitmap must also fit the U8_4 element used below.
        Allocation allOut = Allocation.createFromBitmap(rs, outBitmap);
        //Create an Intrinsic Blur Script using the Renderscript
        //Set the radius of the blur: 0 < radius <= 25
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        blurScript.setRadius(radius);
        //Perform the Renderscript

        blurScript.setInput(allIn);
        // forEach writes only into allOut; the copyTo below is what fills outBitmap.
        blurScript.forEach(allOut);

        //Copy the final bitmap created by the out Allocation to the outBitmap
        allOut.copyTo(outBitmap);

        //After finishing everything, we destroy the Renderscript.
        rs.destroy();
        // Returns a new bitmap and leaves the input unchanged.
        return outBitmap;
    }

    /**
     * bitmap 高斯模糊处理
     */
    public static Bitmap blurBitmap(Drawable drawable,int radius) {
       return blurBitmap(drawableToBitmap(drawable),radius);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Only BitmapDrawable is supported; any other drawable throws ClassCastException.
        return ((BitmapDrawable) drawable).getBitmap();
    }
}
