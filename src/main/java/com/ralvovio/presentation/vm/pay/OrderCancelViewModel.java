/*
 * Cancels one order by its trade no. The Boolean in the Resource is the server's answer on whether
 * the cancel took effect.
 */
package com.ralvovio.presentation.vm.pay;

import android.app.Application;

import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Cancels a pending order; emits whether the server cancelled it.
 */
public final class OrderCancelViewModel extends BaseViewModel<Boolean, Resource<? extends Boolean>> {

    public OrderCancelViewModel(@NotNull Application application) {
        super(application);
    }

    /**
     * The trade no is not checked here, unlike the cycle and plan checks in OrderCreateViewModel.
     * A null or empty value goes on to orderCancel as it is.
     */
    public final void done(@Nullable String tradeNo) {
        request(getNetDataStore().orderCancel(tradeNo));
    }
}
