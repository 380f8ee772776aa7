package com.ralvovio.presentation.vm.user;

import android.app.Application;

import com.ralvovio.UserSession;
import com.ralvovio.presentation.bean.Response;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import org.jetbrains.annotations.NotNull;

/**
 * Refreshes the signed-in user's account info (balance, plan, subscription link); the data store
 * writes it into the session and emits an empty Response.
 */
public final class UserInfoViewModel extends BaseViewModel<Response, Resource<? extends Response>> {

    public UserInfoViewModel(@NotNull Application application) {
        super(application);
    }

    /**
     * With force false nothing is requested while no user is signed in; force asks the server in
     * any case (after a purchase, for example).
     */
    public final void info(boolean force) {
        if (!force && !UserSession.Companion.getInstance().isLoggedIn()) {
            return;
        }
        request(getNetDataStore().info());
    }
}
