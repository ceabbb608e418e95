/*
 * Tab entry for the tab layout's CustomTabEntity interface: a title plus either int icon ids or
 * Drawable icons, depending on which constructor is used. Equality compares titles only.
 */
package com.i61.base.config.beans;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.flyco.tablayout.listener.CustomTabEntity;

public class TabConfig implements CustomTabEntity
{
    private int selectIcon;
    private int unSelectIcon;
    private Drawable selectIconDrawable;
    private Drawable unSelectIconDrawable;

    private String tabName;
    /**
     * Leaves both Drawable fields null, so getTabSelectedIconDrawable and
     * getTabUnSelectedIconDrawable return null.
     */
    public TabConfig(String tabName, int selectIcon, int unSelectIcon)
    {
        this.tabName = tabName;
        this.selectIcon = selectIcon;
        this.unSelectIcon = unSelectIcon;
    }

    /**
     * Leaves the int icon fields at 0, so callers must read icons through the Drawable getters.
     */
    public TabConfig(String tabName, Drawable selectIconDrawable, Drawable unSelectIconDrawable)
    {
        this.tabName = tabName;
        this.selectIconDrawable = selectIconDrawable;
        this.unSelectIconDrawable = unSelectIconDrawable;
    }

    @Override
    public int getTabSelectedIcon()
    {
        return selectIcon;
    }

    /**
     * Extra getter outside the interface; it returns null when the int-id constructor was used.
     */
    public Drawable getTabSelectedIconDrawable()
    {
        return this.selectIconDrawable;
    }

    @Override
    public String getTabTitle()
    {
        return tabName;
    }

    public Drawable getTabUnSelectedIconDrawable()
    {
        return unSelectIconDrawable;
    }

    @Override
    public int getTabUnselectedIcon()
    {
        return unSelectIcon;
    }

    @NonNull
    @Override
    public String toString() {
        return "TabConfig{" +
                "selectIcon=" + selectIcon +
                ", unSelectIcon=" + unSelectIcon +
                ", selectIconDrawable=" + selectIconDrawable +
                ", unSelectIconDrawable=" + unSelectIconDrawable +
                ", tabName='" + tabName + '\'' +
                '}';
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (o instanceof TabConfig){
            // Two entries are equal when their titles match ignoring case. For example, "Stem"
            // equals "STEM". The other entry's title must be non-null, since equalsIgnoreCase is
            // called on it.
            return ((TabConfig) o).getTabTitle().equalsIgnoreCase(tabName);
        }
        // Any non-TabConfig argument, including null, falls through to Object identity, which
        // gives false here.
        return super.equals(o);
    }
}
