/*
 * Holds one support ticket for display and parcels it, including its replies through
 * Reply.CREATOR. The parcel constructor reads back exactly the sequence writeToParcel produces
 * (id, title, date, level, reply flag and list, status name), so both must change together or
 * every field after the change is read wrongly.
 */
package com.ralvovio.presentation.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A support ticket as shown: title, creation date, level, state and (in the detail) its replies.
 */
public class Ticket implements Parcelable {

    /**
     * Parcelled by name, so renaming a constant breaks reading parcels written under the old name,
     * because valueOf throws.
     */
    public enum State {
        Open, Closed, Replied
    }

    private String id;
    private String title;
    private Date createDate;
    private Integer level;
    private List<Reply> replies;
    private State status;

    public Ticket() {
    }

    protected Ticket(Parcel in) {
        id = in.readString();
        title = in.readString();
        long time = in.readLong();
        createDate = time == Long.MIN_VALUE ? null : new Date(time);
        // readValue and writeValue carry a type tag, so a null level comes back as null rather
        // than 0.
        level = (Integer) in.readValue(Integer.class.getClassLoader());
        // A 1 or 0 flag precedes the list so that a null replies list stays null after the round
        // trip instead of becoming an empty list.
        if (in.readInt() == 1) {
            replies = new ArrayList<>();
            in.readTypedList(replies, Reply.CREATOR);
        }
        String state = in.readString();
        // A null name means no status; any other string must match a State constant exactly, or
        // valueOf throws IllegalArgumentException.
        status = state != null ? State.valueOf(state) : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeLong(createDate != null ? createDate.getTime() : Long.MIN_VALUE);
        dest.writeValue(level);
        dest.writeInt(replies != null ? 1 : 0);
        if (replies != null) {
            dest.writeTypedList(replies);
        }
        dest.writeString(status != null ? status.name() : null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Ticket> CREATOR = new Creator<Ticket>() {
        @Override
        public Ticket createFromParcel(Parcel in) {
            return new Ticket(in);
        }

        @Override
        public Ticket[] newArray(int size) {
            return new Ticket[size];
        }
    };

    /**
     * False when status is null, Open or Replied.
     */
    public boolean isClosed() {
        return status == State.Closed;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public List<Reply> getReplies() {
        return replies;
    }

    public void setReplies(List<Reply> replies) {
        this.replies = replies;
    }

    public State getStatus() {
        return status;
    }

    public void setStatus(State status) {
        this.status = status;
    }
}
