/*
 * Helpers that load a drawable resource through the application context, with bounds set to its
 * minimum size, and put it on one side of a TextView. Each int overload calls getDrawable and then
 * the matching Drawable overload. That overload calls setCompoundDrawables with the other three
 * sides null, so it also clears any drawable already shown on those sides.
 */
package com.kx.calligraphy.util;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.yc.basis.entrance.MyApplication;

public class DrawableUtils {

    /**
     * 返回一个Drawable 可以直接设置给一个 控件的 drawableLeft ....属性
     */
    public static Drawable getDrawable(int id) {
        Drawable drawable = MyApplication.context.getResources().getDrawable(id);

        // setCompoundDrawables draws a drawable only within bounds already set on it, so bounds
        // are set here to its intrinsic minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }


    /**
     * TextView 控件左边
     */
    public static void draeableLeft(TextView textView, Drawable start) {
        // The drawable must already have bounds, for example from getDrawable; passing null clears
        // all four sides.
        textView.setCompoundDrawables(start, null, null, null);
    }

    /**
     * TextView 控件左边
     */
    public static void draeableLeft(TextView textView, int id) {
        // Same result as the Drawable overload, with bounds filled in by getDrawable.
        draeableLeft(textView, getDrawable(id));
    }

    /**
     * TextView 控件上边
     */
    public static void draeableTop(TextView textView, Drawable top) {
        textView.setCompoundDrawables(null, top, null, null);
    }

    /**
     * TextView 控件上边
     */
    public static void draeableTop(TextView textView, int id) {
        draeableTop(textView, getDrawable(id));
    }

    /**
     * TextView 控件右边
     */
    public static void draeableRight(TextView textView, Drawable end) {
        textView.setCompoundDrawables(null, null, end, null);
    }

    /**
     * TextView 控件右边
     */
    public static void draeableRight(TextView textView, int id) {
        draeableRight(textView, getDrawable(id));
    }

    /**
     * TextView 控件底部
     */
    public static void draeableBottom(TextView textView, Drawable bottom) {
        textView.setCompoundDrawables(null, null, null, bottom);
    }

    /**
     * TextView 控件底部
     */
    public static void draeableBottom(TextView textView, int id) {
        draeableBottom(textView, getDrawable(id));
    }

}
