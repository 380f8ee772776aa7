/*
 * Holds the views of one inflated order screen layout: the promo code input and its apply button,
 * the plan name and content texts, price, discount and total texts, a cycle list, a buy button and
 * a summary text. inflate builds the tree with no parent and hands it to bind, which looks up
 * every child by id and passes them to the private constructor.
 */
package com.ralvovio;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

/** Views of layout/activity_order.xml. */
public final class OrderBinding implements RootBinding {
    private final LinearLayout rootView;
    /**
     * Fields are public and final, set once by bind, so callers read the views directly.
     */
    public final EditText promoCodeInput;
    public final TextView orderSummaryText;
    public final LinearLayout discountLayout;
    public final TextView priceText;
    public final TextView totalText;
    public final TextView discountText;
    /**
     * bind sets no adapter or layout manager on this list.
     */
    public final RecyclerView cycleList;
    public final Button buyButton;
    public final Button applyPromoButton;
    public final TextView planNameText;
    public final TextView planContentText;

    /**
     * The constructor takes its views by position; many share TextView or Button type, so
     * reordering arguments still compiles but wires the wrong view to a field.
     */
    private OrderBinding(LinearLayout rootView, EditText promoCodeInput, TextView orderSummaryText, LinearLayout discountLayout, TextView priceText, TextView totalText, TextView discountText, RecyclerView cycleList, Button buyButton, Button applyPromoButton, TextView planNameText, TextView planContentText) {
        this.rootView = rootView;
        this.promoCodeInput = promoCodeInput;
        this.orderSummaryText = orderSummaryText;
        this.discountLayout = discountLayout;
        this.priceText = priceText;
        this.totalText = totalText;
        this.discountText = discountText;
        this.cycleList = cycleList;
        this.buyButton = buyButton;
        this.applyPromoButton = applyPromoButton;
        this.planNameText = planNameText;
        this.planContentText = planContentText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static OrderBinding inflate(LayoutInflater inflater) {
        // Inflating without a parent leaves the root detached, so the caller must add it to the
        // screen.
        return bind(inflater.inflate(R.layout.activity_order, null, false));
    }

    public static OrderBinding bind(View rootView) {
        EditText promoCodeInput = ViewBinding.find(rootView, R.id.promoCodeInput, "promoCodeInput");
        TextView orderSummaryText = ViewBinding.find(rootView, R.id.orderSummaryText, "orderSummaryText");
        LinearLayout discountLayout = ViewBinding.find(rootView, R.id.discountLayout, "discountLayout");
        TextView priceText = ViewBinding.find(rootView, R.id.priceText, "priceText");
        TextView totalText = ViewBinding.find(rootView, R.id.totalText, "totalText");
        TextView discountText = ViewBinding.find(rootView, R.id.discountText, "discountText");
        RecyclerView cycleList = ViewBinding.find(rootView, R.id.cycleList, "cycleList");
        Button buyButton = ViewBinding.find(rootView, R.id.buyButton, "buyButton");
        Button applyPromoButton = ViewBinding.find(rootView, R.id.applyPromoButton, "applyPromoButton");
        TextView planNameText = ViewBinding.find(rootView, R.id.planNameText, "planNameText");
        TextView planContentText = ViewBinding.find(rootView, R.id.planContentText, "planContentText");
        // The root must be a LinearLayout or the cast throws ClassCastException; the arguments
        // follow the constructor's parameter order.
        return new OrderBinding((LinearLayout) rootView, promoCodeInput, orderSummaryText, discountLayout, priceText, totalText, discountText, cycleList, buyButton, applyPromoButton, planNameText, planContentText);
    }
}
