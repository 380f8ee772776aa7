package com.ralvovio.presentation.vm.pay;

import android.app.Application;

import com.ralvovio.R;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Creates an order for a plan and pay cycle, with an optional promo code; emits the new trade no.
 */
public final class OrderCreateViewModel extends BaseViewModel<String, Resource<? extends String>> {

    public OrderCreateViewModel(@NotNull Application application) {
        super(application);
    }

    /**
     * Without a cycle or a plan the order cannot be priced, so it is refused locally; the order
     * screen shows the message.
     */
    public final void create(@Nullable String cycle, @Nullable String planId, @Nullable String coupon) {
        if (cycle == null || cycle.length() == 0 || planId == null || planId.length() == 0) {
            showMessage(R.string.order_cycle_required);
            return;
        }
        request(getNetDataStore().order(cycle, planId, coupon));
    }
}
