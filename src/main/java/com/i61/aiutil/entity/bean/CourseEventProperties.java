/*
 * Holds the properties of a course event as mutable public fields: a start time plus process and
 * segment names and orders. clear resets them, copy duplicates them, and as a Parcelable they can
 * be passed between Android components. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order.
 */
package com.i61.aiutil.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class CourseEventProperties implements Parcelable {
    public long startTime;
    public String process_name;
    public String process_order;
    public String is_first_time_view_process;
    public String segment_name;
    public String segment_order;

    public CourseEventProperties() {
    }

    public void clear() {
        startTime = 0L;
        process_name = null;
        process_order = null;
        is_first_time_view_process = null;
        segment_name = null;
        segment_order = null;
    }

    /**
     * Copies field by field; the String fields are shared references, which is harmless because
     * strings are immutable.
     */
    public CourseEventProperties copy() {
        CourseEventProperties copy = new CourseEventProperties();
        copy.startTime = startTime;
        copy.process_name = process_name;
        copy.process_order = process_order;
        copy.is_first_time_view_process = is_first_time_view_process;
        copy.segment_name = segment_name;
        copy.segment_order = segment_order;
        return copy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor below: the long first, then the five
        // strings. Reordering either side shifts every value that is read back.
        dest.writeLong(this.startTime);
        dest.writeString(this.process_name);
        dest.writeString(this.process_order);
        dest.writeString(this.is_first_time_view_process);
        dest.writeString(this.segment_name);
        dest.writeString(this.segment_order);
    }

    public CourseEventProperties(Parcel in) {
        this.startTime = in.readLong();
        this.process_name = in.readString();
        this.process_order = in.readString();
        this.is_first_time_view_process = in.readString();
        this.segment_name = in.readString();
        this.segment_order = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel, so it must stay public static and
     * named CREATOR.
     */
    public static final Parcelable.Creator<CourseEventProperties> CREATOR = new Parcelable.Creator<CourseEventProperties>() {
        @Override
        public CourseEventProperties createFromParcel(Parcel source) {
            return new CourseEventProperties(source);
        }

        @Override
        public CourseEventProperties[] newArray(int size) {
            return new CourseEventProperties[size];
        }
    };
}
