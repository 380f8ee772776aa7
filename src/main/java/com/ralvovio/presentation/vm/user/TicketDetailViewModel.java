package com.ralvovio.presentation.vm.user;

import android.app.Application;

import com.ralvovio.presentation.bean.Ticket;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Loads one ticket with its replies.
 */
public final class TicketDetailViewModel extends BaseViewModel<Ticket, Resource<? extends Ticket>> {

    public TicketDetailViewModel(@NotNull Application application) {
        super(application);
    }

    public final void get(@Nullable String id) {
        request(getNetDataStore().ticketDetail(id));
    }
}
