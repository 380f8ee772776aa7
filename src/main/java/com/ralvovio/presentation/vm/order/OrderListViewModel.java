/*
 * Loads the signed-in user's orders as a Resource holding a list of Order, through the request
 * helper inherited from BaseViewModel.
 */
package com.ralvovio.presentation.vm.order;

import android.app.Application;

import com.ralvovio.presentation.bean.Order;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Loads the user's orders.
 */
public final class OrderListViewModel extends BaseViewModel<List<Order>, Resource<? extends List<Order>>> {

    public OrderListViewModel(@NotNull Application application) {
        super(application);
    }

    /**
     * Each call starts a new orders request. It takes no paging arguments, so one call asks for
     * the whole list.
     */
    public final void list() {
        request(getNetDataStore().orders());
    }
}
