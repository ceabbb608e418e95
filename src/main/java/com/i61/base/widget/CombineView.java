package com.i61.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 此组合 View 是为自定义布局提供一个非常方便的接入方式。
 * 将布局文件置入到此 FrameLayout 中，可以让此 CustomView 复用在许多不同的 xml 中。
 * <p>
 * 此类可作为直接使用的 view 来使用。另外，可以继承此组合 View 来实现更加复杂
 * 的 CustomView，这个类中提供了一些可用的方法、变量等。
 */
public class CombineView extends FrameLayout {
    /**
     * 存放 inflated view
     */
    public View inflatedView;
    /**
     * 对于简单场景，只需要一个字符串标记
     */
    private String attr;
    /**
     * 对于复杂的场景，可以放置一个对象到 View 上面
     */
    private Object data;

    public CombineView(Context context) {
        super(context);
    }

    public CombineView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflate 一个新的 View
     *
     * @param layoutId 布局 id
     */
    public void inflateView(int layoutId) {
        // Inflating against this parent gives the layout root valid params. Passing false leaves
        // the attaching to addView below, which replaces those params with MATCH_PARENT.
        inflatedView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        LayoutParams params = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Each call adds another child, and inflatedView points only at the latest one.
        addView(inflatedView, params);
    }

    /**
     * Inflate 一个新的 View
     *
     * @param layoutId 布局 id
     * @param center   新 View 在父 View 中是否居中
     */
    public void inflateView(int layoutId, boolean center) {
        inflatedView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        LayoutParams params = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        if (center) {
            params.gravity = Gravity.CENTER;
        }
        addView(inflatedView, params);
    }

    /**
     * 直接使用一个 {@link View} 作为 View 的根 View，和 {@link CombineView#inflateView(int)} 功能类似，
     * 不同的是不用真的 inflate，只需要将一个子容器作为 CustomView 的 根 View
     *
     * @param inflatedView 将要作为根 View 的 view
     */
    public void inflateView(View inflatedView) {
        // The given view must not already have a parent, or addView throws.
        this.inflatedView = inflatedView;
        LayoutParams params = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(this.inflatedView, params);
    }

    /**
     * 用来获取自定义属性中的 color 值
     */
    public int getAttrColor(TypedArray t, int attrId) {
        // -1 means the attribute holds a literal value in XML. Otherwise it is a resource
        // reference, resolved through Resources.
        int resId = t.getResourceId(attrId, -1);
        if (resId == -1) {
            // Returns 0, which is transparent, when the attribute is absent.
            return t.getColor(attrId, 0);
        } else {
            return getContext().getResources().getColor(resId);
        }
    }

    /**
     * 用来获取自定义属性中的 dimension 值
     */
    public float getAttrDimension(TypedArray t, int attrId) {
        int resId = t.getResourceId(attrId, -1);
        if (resId == -1) {
            return t.getDimension(attrId, 0);
        } else {
            return getContext().getResources().getDimension(resId);
        }
    }

    /**
     * 用来获取自定义属性中的 String 值
     */
    public String getAttrString(TypedArray t, int attrId) {
        int resId = t.getResourceId(attrId, -1);
        if (resId == -1) {
            // May return null when the attribute is absent.
            return t.getString(attrId);
        } else {
            return getContext().getResources().getString(resId);
        }
    }

    /**
     * 用来获取自定义属性对应的 enum 值，第三个参数为默认值
     */
    public int getEnumValue(TypedArray t, int attrId, int def) {
        // def is returned when the attribute is not set.
        return t.getInt(attrId, def);
    }

    /**
     * 基于 TypedArray 的复杂属性扩展
     */
    public TypedArray getTypedArray(AttributeSet attrs, int[] attrSet) {
        // The caller should call recycle() on the returned array when done.
        return getContext().obtainStyledAttributes(attrs, attrSet);
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public void setData(Object object) {
        data = object;
    }
}
