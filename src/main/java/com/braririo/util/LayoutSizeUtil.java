/*
 * Fits a 16:9 box inside the screen's pixel size from its display metrics, then reports or applies
 * the resulting margins. Each method first computes the width a 16:9 box would need at full screen
 * height. If that width is narrower than the screen, the box fills the height and is centred with
 * equal side margins. Otherwise it fills the width and is centred with equal top and bottom
 * margins. The resizeLayout overloads write these sizes and margins into the view's RelativeLayout
 * params rather than only returning them.
 */
package com.braririo.util;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class LayoutSizeUtil {

    /**
     * 得到16:9的布局上下边距
     * @param context
     */
    public static int getTopBottomMargin(Context context){
        // Integer arithmetic truncates: with width 1080 and height 2340, targetWidth 4160 is not
        // below 1080, so targetHeight is 1080*9/16 = 607 and the margin is (2340-607)/2 = 866.
        int height = context.getResources().getDisplayMetrics().heightPixels;
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int targetWidth = height*16/9;
        // Equality goes to the else branch: on an exact 1920x1080 screen targetWidth equals width,
        // targetHeight is 1080 and the margin is 0.
        if(targetWidth < width){//左右有黑边
            return 0;
        }else{
            int targetHeight = width*9/16;
            int cha = height - targetHeight;
            int topMargin = cha/2;
            return topMargin;
        }
    }

    /**
     * 得到16:9的布局左右边距
     * @param context
     */
    public static int getLeftRightMargin(Context context){
        int height = context.getResources().getDisplayMetrics().heightPixels;
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int targetWidth = height*16/9;
        if(targetWidth < width){//左右有黑边
            // With width 2340 and height 1080, targetWidth is 1920 and each side margin is
            // (2340-1920)/2 = 210.
            int cha = width - targetWidth;
            int sideMargin = cha/2;
            return sideMargin;
        }else{
            return 0;
        }
    }

    /**
     * return 得到宽高
     * @param context
     */
    public static int[] getWidthHeight(Context context){
        // Index 0 holds the box width and index 1 its height; a 2340x1080 screen gives {1920,
        // 1080}.
        int[] size = new int[2];
        int height = context.getResources().getDisplayMetrics().heightPixels;
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int targetWidth = height*16/9;
        if(targetWidth < width){//左右有黑边
            size[0] = targetWidth;
            size[1] = height;
        }else{
            int targetHeight = width*9/16;
            size[0] = width;
            size[1] = targetHeight;
        }
        return size;
    }

    /**
     * 调整布局大小适合屏幕，并返回布局的边
     * @param context
     */
    public static int resizeLayout(Context context,RelativeLayout layout){
        int height = context.getResources().getDisplayMetrics().heightPixels;
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int targetWidth = height*16/9;
        // The cast throws ClassCastException if the layout's params are not
        // RelativeLayout.LayoutParams; the params object is then changed in place.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        // This branch sets only the width and horizontal margins, leaving the existing height and
        // vertical margins as they were.
        if(targetWidth < width){//左右有黑边
            int cha = width - targetWidth;
            int sideMargin = cha/2;
            linearParams.width = targetWidth;
            linearParams.leftMargin = sideMargin;
            linearParams.rightMargin = sideMargin;
            // The return value is the side margin in this branch and the top margin in the other,
            // so on its own it does not say which axis was padded.
            return sideMargin;
        }else{
            int targetHeight = width*9/16;
            int cha = height - targetHeight;
            int topMargin = cha/2;
            linearParams.topMargin = topMargin;
            linearParams.bottomMargin = topMargin;
            linearParams.width = width;
            linearParams.height = targetHeight;
            return topMargin;
        }
    }

    /**
     * 调整布局大小适合屏幕，并返回布局的边
     * @param context
     */
    public static int resizeLayout(Context context,ViewGroup view){
        ViewGroup.LayoutParams param = view.getLayoutParams();
        if(param instanceof RelativeLayout.LayoutParams){
            // Same computation as the RelativeLayout overload, done only after the type check so
            // the cast cannot fail.
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams)param;
            int height = context.getResources().getDisplayMetrics().heightPixels;
            int width = context.getResources().getDisplayMetrics().widthPixels;
            int targetWidth = height*16/9;
            if(targetWidth < width){//左右有黑边
                int cha = width - targetWidth;
                int sideMargin = cha/2;
                linearParams.width = targetWidth;
                linearParams.leftMargin = sideMargin;
                linearParams.rightMargin = sideMargin;
                return sideMargin;
            }else{
                int targetHeight = width*9/16;
                int cha = height - targetHeight;
                int topMargin = cha/2;
                linearParams.topMargin = topMargin;
                linearParams.bottomMargin = topMargin;
                linearParams.width = width;
                linearParams.height = targetHeight;
                return topMargin;
            }
        }
        // Params of any other type leave the view unchanged and return 0, the same value an exact
        // 16:9 screen returns.
        return 0;
    }
}
