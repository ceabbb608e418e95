/*
 * Public-field holder of device identifiers, model name, manufacturer and SDK version, with no
 * behaviour of its own.
 */
package com.braririo.util.beans;

public class DeviceInfo {
    public String deviceId;
    public String uuid;
    public String deviceName;
    public String manufacturer;
    public String sdkVersionName;
    public int sdkVersionCode;
    public String androidId;
    public String imei;
    public String macAdr;
    public String simNo;
}
