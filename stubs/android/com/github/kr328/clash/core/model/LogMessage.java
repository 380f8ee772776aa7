package com.github.kr328.clash.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the native Clash core's log line as sent over the service binder.
 */
public final class LogMessage implements Parcelable {
    public static final Creator<LogMessage> CREATOR = new Creator<LogMessage>() {
        @Override
        public LogMessage createFromParcel(Parcel in) {
            return new LogMessage(in.readString(), in.readString(), in.readLong());
        }

        @Override
        public LogMessage[] newArray(int size) {
            return new LogMessage[size];
        }
    };

    private final String level;
    private final String message;
    private final long time;

    public LogMessage(String level, String message, long time) {
        this.level = level;
        this.message = message;
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(level);
        dest.writeString(message);
        dest.writeLong(time);
    }

    @Override
    public String toString() {
        return time + " " + level + " " + message;
    }
}
