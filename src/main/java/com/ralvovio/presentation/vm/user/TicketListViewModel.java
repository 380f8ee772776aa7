package com.ralvovio.presentation.vm.user;

import android.app.Application;

import com.ralvovio.presentation.bean.Ticket;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Loads the user's tickets; the list has no pages, so one call returns all of them.
 */
public final class TicketListViewModel extends BaseViewModel<List<Ticket>, Resource<? extends List<Ticket>>> {

    public TicketListViewModel(@NotNull Application application) {
        super(application);
    }

    public final void list() {
        request(getNetDataStore().tickets());
    }
}
