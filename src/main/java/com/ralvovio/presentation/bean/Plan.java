/*
 * Bean that fastjson fills and that is passed between screens as a Parcelable or a Serializable.
 * The keys transfer_enable, pay_cycle and pay_cycles reach their fields through JSONField names on
 * both getter and setter. The Parcel constructor reads every field in the exact order
 * writeToParcel writes them, including a marker before the cycle list.
 */
package com.ralvovio.presentation.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A plan of the store: name, HTML description, traffic in GB, the cycle shown in the list and
 * all cycles it can be bought for.
 */
public class Plan implements Parcelable, Serializable {
    private String id;
    private String name;
    private String content;
    /**
     * A long, so large traffic values fit; it is written with writeLong and read back with
     * readLong.
     */
    private long transferEnable;
    private PayCycle payCycle;
    private List<PayCycle> payCycles;

    public Plan() {
    }

    protected Plan(Parcel in) {
        id = in.readString();
        name = in.readString();
        content = in.readString();
        transferEnable = in.readLong();
        // readParcelable needs a class loader that can find PayCycle, and a null payCycle written
        // by writeParcelable comes back as null.
        payCycle = in.readParcelable(PayCycle.class.getClassLoader());
        // A marker of 1 means a typed list follows; with 0, payCycles stays null, so null and
        // empty lists both come through as they were.
        if (in.readInt() == 1) {
            payCycles = new ArrayList<>();
            in.readTypedList(payCycles, PayCycle.CREATOR);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(content);
        dest.writeLong(transferEnable);
        // flags is passed on so that the nested cycle is written under the same conditions as this
        // plan.
        dest.writeParcelable(payCycle, flags);
        dest.writeInt(payCycles != null ? 1 : 0);
        if (payCycles != null) {
            dest.writeTypedList(payCycles);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Plan> CREATOR = new Creator<Plan>() {
        @Override
        public Plan createFromParcel(Parcel in) {
            return new Plan(in);
        }

        @Override
        public Plan[] newArray(int size) {
            return new Plan[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @JSONField(name = "transfer_enable")
    public long getTransferEnable() {
        return transferEnable;
    }

    @JSONField(name = "transfer_enable")
    public void setTransferEnable(long transferEnable) {
        this.transferEnable = transferEnable;
    }

    @JSONField(name = "pay_cycle")
    public PayCycle getPayCycle() {
        return payCycle;
    }

    @JSONField(name = "pay_cycle")
    public void setPayCycle(PayCycle payCycle) {
        this.payCycle = payCycle;
    }

    @JSONField(name = "pay_cycles")
    public List<PayCycle> getPayCycles() {
        return payCycles;
    }

    @JSONField(name = "pay_cycles")
    public void setPayCycles(List<PayCycle> payCycles) {
        this.payCycles = payCycles;
    }
}
