/*
 * Parcelable beans for the invite page. Invite holds codes, a count, text amounts and a list of
 * Item records. Both types write their fields to a Parcel and read them back in one fixed order.
 * Each CREATOR rebuilds an instance through the protected Parcel constructor, so a new field must
 * be written and read at the same position in both methods.
 */
package com.ralvovio.presentation.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The invite overview as shown: invite codes, the commission records with a positive amount, the
 * number of invited users, total, rate and the commission still available (amounts as text).
 */
public class Invite implements Parcelable {

    /** One commission record: its time as text, its amount as text and its id. */
    public static class Item implements Parcelable {
        private String time;
        private String back;
        private String id;

        public Item() {
        }

        /**
         * Fields are read in the order writeToParcel writes them, and a null string comes back as
         * null.
         */
        protected Item(Parcel in) {
            time = in.readString();
            back = in.readString();
            id = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(time);
            dest.writeString(back);
            dest.writeString(id);
        }

        /**
         * Returns 0 because no field here is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Item> CREATOR = new Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel in) {
                return new Item(in);
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getBack() {
            return back;
        }

        public void setBack(String back) {
            this.back = back;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * writeStringList also carries null, so a missing code list comes back as null, not as an
     * empty list.
     */
    private List<String> code;
    private List<Item> backList;
    private int inviteNum;
    private String backSum;
    private String backRate;
    private String backCurr;

    public Invite() {
    }

    protected Invite(Parcel in) {
        code = in.createStringArrayList();
        // A marker of 1 means a list follows; any other value leaves backList null, which matches
        // a null list on the writing side.
        if (in.readInt() == 1) {
            backList = new ArrayList<>();
            in.readTypedList(backList, Item.CREATOR);
        }
        inviteNum = in.readInt();
        backSum = in.readString();
        backRate = in.readString();
        backCurr = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(code);
        // The marker keeps null and empty apart. A null list writes only 0. An empty list writes 1
        // and then a count of zero, and readTypedList adds nothing to the new list.
        dest.writeInt(backList != null ? 1 : 0);
        if (backList != null) {
            dest.writeTypedList(backList);
        }
        // Everything after the list is read by position, so the list has to be written in full
        // before these fields.
        dest.writeInt(inviteNum);
        dest.writeString(backSum);
        dest.writeString(backRate);
        dest.writeString(backCurr);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Invite> CREATOR = new Creator<Invite>() {
        @Override
        public Invite createFromParcel(Parcel in) {
            return new Invite(in);
        }

        @Override
        public Invite[] newArray(int size) {
            return new Invite[size];
        }
    };

    public List<String> getCode() {
        return code;
    }

    public void setCode(List<String> code) {
        this.code = code;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<Item> getBackList() {
        return backList;
    }

    public void setBackList(List<Item> backList) {
        this.backList = backList;
    }

    public int getInviteNum() {
        return inviteNum;
    }

    public void setInviteNum(int inviteNum) {
        this.inviteNum = inviteNum;
    }

    public String getBackSum() {
        return backSum;
    }

    public void setBackSum(String backSum) {
        this.backSum = backSum;
    }

    public String getBackRate() {
        return backRate;
    }

    public void setBackRate(String backRate) {
        this.backRate = backRate;
    }

    public String getBackCurr() {
        return backCurr;
    }

    public void setBackCurr(String backCurr) {
        this.backCurr = backCurr;
    }
}
