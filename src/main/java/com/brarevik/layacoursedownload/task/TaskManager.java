/*
 * Lazily created singleton that keeps no record of the tasks it hands out: each getBaseListTask
 * call builds a fresh OkListTask from the resource type, course, user and callbacks.
 */
package com.brarevik.layacoursedownload.task;

import com.brarevik.layacoursedownload.ResourceType;
import com.brarevik.layacoursedownload.listener.CourseCallback;
import com.brarevik.layacoursedownload.listener.DownloadCallback;
import com.brarevik.layacoursedownload.listener.LogCallback;

/**
 * Hands out the list task that downloads and unpacks one group of course resources.
 */
public class TaskManager {

    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built instance.
     */
    private static volatile TaskManager sInstance;

    private TaskManager() {
    }

    public static TaskManager getInstance() {
        if (sInstance == null) {
            synchronized (TaskManager.class) {
                if (sInstance == null) {
                    sInstance = new TaskManager();
                }
            }
        }
        return sInstance;
    }

    public BaseListTask getBaseListTask(ResourceType resourceType, String courseId, String userId,
                                        DownloadCallback callback, CourseCallback courseCallback,
                                        LogCallback logCallback) {
        // A new task on every call, so two calls for the same course yield two independent tasks.
        return new OkListTask(resourceType, courseId, userId, callback, courseCallback, logCallback);
    }
}
