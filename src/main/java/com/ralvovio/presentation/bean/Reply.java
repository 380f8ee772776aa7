/*
 * Holds one ticket message and lets it travel inside a Parcel, alone or inside a Ticket's reply
 * list through CREATOR. The parcel constructor must read the fields in exactly the order
 * writeToParcel writes them (id, content, userId, then the date), so the two always change
 * together.
 */
package com.ralvovio.presentation.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * One message of a ticket conversation; userId tells whether the user or the staff wrote it.
 */
public class Reply implements Parcelable {
    private String id;
    private String content;
    private String userId;
    private Date createDate;

    public Reply() {
    }

    protected Reply(Parcel in) {
        id = in.readString();
        content = in.readString();
        userId = in.readString();
        long time = in.readLong();
        // Long.MIN_VALUE marks a missing date, so a null createDate survives the round trip; a
        // real date at that exact instant would also come back as null.
        createDate = time == Long.MIN_VALUE ? null : new Date(time);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(content);
        dest.writeString(userId);
        // Written fourth, after the three strings, to match the read order in the parcel
        // constructor.
        dest.writeLong(createDate != null ? createDate.getTime() : Long.MIN_VALUE);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Reply> CREATOR = new Creator<Reply>() {
        @Override
        public Reply createFromParcel(Parcel in) {
            return new Reply(in);
        }

        @Override
        public Reply[] newArray(int size) {
            return new Reply[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
}
