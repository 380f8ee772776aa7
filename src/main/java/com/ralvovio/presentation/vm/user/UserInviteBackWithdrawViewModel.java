package com.ralvovio.presentation.vm.user;

import android.app.Application;

import com.ralvovio.presentation.bean.Response;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Asks for a commission withdrawal to an account with one of the offered methods.
 */
public final class UserInviteBackWithdrawViewModel extends BaseViewModel<Response, Resource<? extends Response>> {

    public UserInviteBackWithdrawViewModel(@NotNull Application application) {
        super(application);
    }

    /**
     * Account and method are already checked by the screen.
     */
    public final void withdraw(@Nullable String account, @Nullable String method) {
        request(getNetDataStore().inviteBackWithdraw(account, method));
    }
}
