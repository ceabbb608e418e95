/*
 * Turns a course id into a channel id by adding a fixed offset, so course 5 gives 11005, or 13005
 * from the splash variant.
 */
package com.i61.base.datastatistics;

public class BuyChannelIdGenerator {
    public static int generatorChannelId(int courseId) {
        return 11000 + courseId;
    }

    public static int generatorSplashChannelId(int courseId) {
        return 13000 + courseId;
    }
}
