/*
 * Closes a ticket by id. Its Response carries no data, so only Success versus Failure in the
 * Resource tells whether the close worked.
 */
package com.ralvovio.presentation.vm.user;

import android.app.Application;

import com.ralvovio.presentation.bean.Response;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Closes a ticket.
 */
public final class TicketCloseViewModel extends BaseViewModel<Response, Resource<? extends Response>> {

    public TicketCloseViewModel(@NotNull Application application) {
        super(application);
    }

    /**
     * The id is passed to ticketClose unchecked, so a null id still makes a request.
     */
    public final void close(@Nullable String id) {
        request(getNetDataStore().ticketClose(id));
    }
}
