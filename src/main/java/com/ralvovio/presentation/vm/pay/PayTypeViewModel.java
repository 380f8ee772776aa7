/*
 * Loads the payment methods the panel offers as a list of PayType. The order screen picks one of
 * them before a PayRequestEditor can be sent.
 */
package com.ralvovio.presentation.vm.pay;

import android.app.Application;

import com.ralvovio.presentation.bean.PayType;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Loads the payment methods the panel offers.
 */
public final class PayTypeViewModel extends BaseViewModel<List<PayType>, Resource<? extends List<PayType>>> {

    public PayTypeViewModel(@NotNull Application application) {
        super(application);
    }

    /**
     * Takes no arguments, so each call fetches the full method list again, with no paging.
     */
    public final void get() {
        request(getNetDataStore().payType());
    }
}
