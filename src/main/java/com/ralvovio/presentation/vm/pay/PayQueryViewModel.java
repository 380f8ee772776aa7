package com.ralvovio.presentation.vm.pay;

import android.app.Application;

import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Asks whether an order has been paid (true), is still pending (false) or was cancelled (error).
 */
public final class PayQueryViewModel extends BaseViewModel<Boolean, Resource<? extends Boolean>> {

    public PayQueryViewModel(@NotNull Application application) {
        super(application);
    }

    public final void get(@Nullable String tradeNo) {
        request(getNetDataStore().payQuery(tradeNo));
    }
}
