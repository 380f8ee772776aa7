/*
 * Checks a promo code, optionally with an id, through the data store and reports the result via
 * the base LiveData.
 */
package com.ralvovio.presentation.vm.pay;

import android.app.Application;

import com.ralvovio.StringRes;
import com.ralvovio.presentation.bean.Promo;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 优惠码校验
 */
final public class PromoViewModel extends BaseViewModel<Promo, Resource<? extends Promo>> {

    public PromoViewModel(@NotNull Application application) {
        super(application);
    }

    public final void check(@Nullable String code, @Nullable String id) {
        // A null or empty code is rejected locally without a request. A whitespace-only code and a
        // null id are still sent.
        if (null == code || code.length() == 0) {
            showMessage(StringRes.error_input_empty);
            return;
        }
        request(getNetDataStore().promo(code, id));
    }
}
