/*
 * Holds five independent text values, about an app, a device, the network, a route and speed. Each
 * is read and written through its own getter and setter. No setter checks its argument, so a field
 * stays null until set and can be overwritten or reset to null at any time.
 */
package com.hc.module.network_detection;

public class DetectionResult {
    private String appInfo;
    private String deviceInfo;
    private String networkInfo;
    private String routeInfo;
    private String speedInfo;



    public String getAppInfo() {
        return appInfo;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public String getNetworkInfo() {
        return networkInfo;
    }
    public String getRouteInfo() {
        return routeInfo;
    }
    public String getSpeedInfo() {
        return speedInfo;
    }


    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setNetworkInfo(String networkInfo) {
        this.networkInfo = networkInfo;
    }

    public void setRouteInfo(String routeInfo) {
        this.routeInfo = routeInfo;
    }

    public void setSpeedInfo(String speedInfo) {
        this.speedInfo = speedInfo;
    }






    /**
     * Lists every field in declaration order, each value wrapped in single quotes. An unset field
     * prints as appInfo='null', because string concatenation turns null into the text null.
     */
    @Override
    public String toString() {
        return "DetectionResult{" +
                "appInfo='" + appInfo + '\'' +
                ", deviceInfo='" + deviceInfo + '\'' +
                ", networkInfo='" + networkInfo + '\'' +
                ", routeInfo='" + routeInfo + '\'' +
                ", speedInfo='" + speedInfo + '\'' +
                '}';
    }
}
