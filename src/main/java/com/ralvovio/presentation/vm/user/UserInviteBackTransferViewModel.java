package com.ralvovio.presentation.vm.user;

import android.app.Application;

import com.ralvovio.presentation.bean.Response;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Moves commission to the account balance.
 */
public final class UserInviteBackTransferViewModel extends BaseViewModel<Response, Resource<? extends Response>> {

    public UserInviteBackTransferViewModel(@NotNull Application application) {
        super(application);
    }

    /**
     * The amount is in cents, already checked by the screen.
     */
    public final void transfer(@Nullable String amountCents) {
        request(getNetDataStore().inviteBackTransfer(amountCents));
    }
}
