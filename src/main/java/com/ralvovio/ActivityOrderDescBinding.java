/*
 * Gives typed access to the twenty-five child views of one inflated layout: two buttons, an image
 * view, three linear layouts, a RecyclerView and eighteen text views. inflate builds the tree
 * without a parent and passes it to bind, which looks up each child by id, casts the root to
 * LinearLayout and passes everything to the private constructor.
 */
package com.ralvovio;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

/** Views of layout/activity_order_desc.xml. */
public final class ActivityOrderDescBinding implements ViewBinding {
    /**
     * Kept private; getRoot hands it out as a LinearLayout, the same type bind casts it to.
     */
    private final LinearLayout rootView;
    /**
     * Both buttons are plain Button views; this class attaches no click handling, so whoever holds
     * the binding must add it.
     */
    public final Button btnCancel;
    public final Button btnPay;
    public final ImageView ivStatus;
    /**
     * These three are containers, so a caller can show or hide a whole group of child views
     * through one reference.
     */
    public final LinearLayout layoutPayBar;
    public final LinearLayout layoutPending;
    public final LinearLayout layoutStatus;
    /**
     * Only looked up here; no adapter or layout manager is set, so the caller must supply them
     * before the list can show items.
     */
    public final RecyclerView rvPayMethod;
    /**
     * Four values have their own label view (balance, discount, paid amount, surplus), so each
     * label can be changed or hidden apart from its value.
     */
    public final TextView tvBalance;
    public final TextView tvBalanceLabel;
    public final TextView tvCreateTime;
    public final TextView tvDiscount;
    public final TextView tvDiscountLabel;
    public final TextView tvOrderNo;
    public final TextView tvPaidAmount;
    public final TextView tvPaidAmountLabel;
    public final TextView tvPayCycle;
    public final TextView tvPendingPlan;
    public final TextView tvPendingPrice;
    public final TextView tvPendingTotal;
    public final TextView tvPlanName;
    public final TextView tvStatusTips;
    public final TextView tvStatusTitle;
    public final TextView tvSurplus;
    public final TextView tvSurplusLabel;
    public final TextView tvTransfer;

    /**
     * Parameters are positional and mostly share the TextView type, so swapping two such arguments
     * still compiles and binds the wrong views.
     */
    private ActivityOrderDescBinding(LinearLayout rootView, Button btnCancel, Button btnPay, ImageView ivStatus, LinearLayout layoutPayBar, LinearLayout layoutPending, LinearLayout layoutStatus, RecyclerView rvPayMethod, TextView tvBalance, TextView tvBalanceLabel, TextView tvCreateTime, TextView tvDiscount, TextView tvDiscountLabel, TextView tvOrderNo, TextView tvPaidAmount, TextView tvPaidAmountLabel, TextView tvPayCycle, TextView tvPendingPlan, TextView tvPendingPrice, TextView tvPendingTotal, TextView tvPlanName, TextView tvStatusTips, TextView tvStatusTitle, TextView tvSurplus, TextView tvSurplusLabel, TextView tvTransfer) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnPay = btnPay;
        this.ivStatus = ivStatus;
        this.layoutPayBar = layoutPayBar;
        this.layoutPending = layoutPending;
        this.layoutStatus = layoutStatus;
        this.rvPayMethod = rvPayMethod;
        this.tvBalance = tvBalance;
        this.tvBalanceLabel = tvBalanceLabel;
        this.tvCreateTime = tvCreateTime;
        this.tvDiscount = tvDiscount;
        this.tvDiscountLabel = tvDiscountLabel;
        this.tvOrderNo = tvOrderNo;
        this.tvPaidAmount = tvPaidAmount;
        this.tvPaidAmountLabel = tvPaidAmountLabel;
        this.tvPayCycle = tvPayCycle;
        this.tvPendingPlan = tvPendingPlan;
        this.tvPendingPrice = tvPendingPrice;
        this.tvPendingTotal = tvPendingTotal;
        this.tvPlanName = tvPlanName;
        this.tvStatusTips = tvStatusTips;
        this.tvStatusTitle = tvStatusTitle;
        this.tvSurplus = tvSurplus;
        this.tvSurplusLabel = tvSurplusLabel;
        this.tvTransfer = tvTransfer;
    }

    /**
     * Declared as LinearLayout, so callers get the root without casting.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add getRoot to a container
     * or set it as the content view.
     */
    public static ActivityOrderDescBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_order_desc, null, false));
    }

    /**
     * Works on any already inflated view tree. The lookups are independent, so their order does
     * not matter, but all of them run before the instance exists.
     */
    public static ActivityOrderDescBinding bind(View rootView) {
        Button btnCancel = ViewBinding.find(rootView, R.id.btnCancel, "btnCancel");
        Button btnPay = ViewBinding.find(rootView, R.id.btnPay, "btnPay");
        ImageView ivStatus = ViewBinding.find(rootView, R.id.ivStatus, "ivStatus");
        LinearLayout layoutPayBar = ViewBinding.find(rootView, R.id.layoutPayBar, "layoutPayBar");
        LinearLayout layoutPending = ViewBinding.find(rootView, R.id.layoutPending, "layoutPending");
        LinearLayout layoutStatus = ViewBinding.find(rootView, R.id.layoutStatus, "layoutStatus");
        RecyclerView rvPayMethod = ViewBinding.find(rootView, R.id.rvPayMethod, "rvPayMethod");
        TextView tvBalance = ViewBinding.find(rootView, R.id.tvBalance, "tvBalance");
        TextView tvBalanceLabel = ViewBinding.find(rootView, R.id.tvBalanceLabel, "tvBalanceLabel");
        TextView tvCreateTime = ViewBinding.find(rootView, R.id.tvCreateTime, "tvCreateTime");
        TextView tvDiscount = ViewBinding.find(rootView, R.id.tvDiscount, "tvDiscount");
        TextView tvDiscountLabel = ViewBinding.find(rootView, R.id.tvDiscountLabel, "tvDiscountLabel");
        TextView tvOrderNo = ViewBinding.find(rootView, R.id.tvOrderNo, "tvOrderNo");
        TextView tvPaidAmount = ViewBinding.find(rootView, R.id.tvPaidAmount, "tvPaidAmount");
        TextView tvPaidAmountLabel = ViewBinding.find(rootView, R.id.tvPaidAmountLabel, "tvPaidAmountLabel");
        TextView tvPayCycle = ViewBinding.find(rootView, R.id.tvPayCycle, "tvPayCycle");
        TextView tvPendingPlan = ViewBinding.find(rootView, R.id.tvPendingPlan, "tvPendingPlan");
        TextView tvPendingPrice = ViewBinding.find(rootView, R.id.tvPendingPrice, "tvPendingPrice");
        TextView tvPendingTotal = ViewBinding.find(rootView, R.id.tvPendingTotal, "tvPendingTotal");
        TextView tvPlanName = ViewBinding.find(rootView, R.id.tvPlanName, "tvPlanName");
        TextView tvStatusTips = ViewBinding.find(rootView, R.id.tvStatusTips, "tvStatusTips");
        TextView tvStatusTitle = ViewBinding.find(rootView, R.id.tvStatusTitle, "tvStatusTitle");
        TextView tvSurplus = ViewBinding.find(rootView, R.id.tvSurplus, "tvSurplus");
        TextView tvSurplusLabel = ViewBinding.find(rootView, R.id.tvSurplusLabel, "tvSurplusLabel");
        TextView tvTransfer = ViewBinding.find(rootView, R.id.tvTransfer, "tvTransfer");
        // The argument order must follow the constructor's parameter list exactly. The root cast
        // throws ClassCastException if the layout's root is not a LinearLayout.
        return new ActivityOrderDescBinding((LinearLayout) rootView, btnCancel, btnPay, ivStatus, layoutPayBar, layoutPending, layoutStatus, rvPayMethod, tvBalance, tvBalanceLabel, tvCreateTime, tvDiscount, tvDiscountLabel, tvOrderNo, tvPaidAmount, tvPaidAmountLabel, tvPayCycle, tvPendingPlan, tvPendingPrice, tvPendingTotal, tvPlanName, tvStatusTips, tvStatusTitle, tvSurplus, tvSurplusLabel, tvTransfer);
    }
}
