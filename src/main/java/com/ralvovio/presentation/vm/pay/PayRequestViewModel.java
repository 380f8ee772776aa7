package com.ralvovio.presentation.vm.pay;

import android.app.Application;

import com.ralvovio.R;
import com.ralvovio.presentation.bean.PayRequestEditor;
import com.ralvovio.presentation.bean.Payment;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import org.jetbrains.annotations.NotNull;

/**
 * Starts paying an order with the chosen method; emits the payment (its page URL).
 */
public final class PayRequestViewModel extends BaseViewModel<Payment, Resource<? extends Payment>> {

    public PayRequestViewModel(@NotNull Application application) {
        super(application);
    }

    /**
     * Without an order or a payment method nothing is sent; the order screen shows the message.
     */
    public final void get(@NotNull PayRequestEditor editor) {
        if (editor.getPayType() == null || editor.getOrderNo() == null) {
            showMessage(R.string.pay_method_required);
            return;
        }
        request(getNetDataStore().payRequest(editor));
    }
}
