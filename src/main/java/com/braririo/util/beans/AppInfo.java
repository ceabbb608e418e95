/*
 * Plain data holder for an app's package name and version.
 */
package com.braririo.util.beans;

public class AppInfo {
    public String packageName;
    public String versionName;
    public int versionCode;
}
