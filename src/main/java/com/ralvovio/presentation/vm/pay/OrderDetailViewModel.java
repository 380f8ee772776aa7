/*
 * Loads one order by trade no into a Resource of Order, for screens that show or poll a single
 * existing order.
 */
package com.ralvovio.presentation.vm.pay;

import android.app.Application;

import com.ralvovio.presentation.bean.Order;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Loads one order by its trade no.
 */
public final class OrderDetailViewModel extends BaseViewModel<Order, Resource<? extends Order>> {

    public OrderDetailViewModel(@NotNull Application application) {
        super(application);
    }

    /**
     * This uses the one-argument order overload, which looks up an order. The three-argument
     * order(cycle, planId, coupon) creates one. A null tradeNo is passed on unchecked.
     */
    public final void get(@Nullable String tradeNo) {
        request(getNetDataStore().order(tradeNo));
    }
}
