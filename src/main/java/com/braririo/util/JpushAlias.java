/*
 * Builds an alias by joining a device id and a user id with "###" and passing the result to
 * Md5Utils.getMD5.
 */
package com.braririo.util;

public class JpushAlias {
    private static String SPLIT="###";
    private String deviceId;
    private Long userId;

    //deviceId+SPLIT+userId
    public static String getAlias(String deviceId,String userId){
        return Md5Utils.getMD5(deviceId+SPLIT+userId);
    }
}
