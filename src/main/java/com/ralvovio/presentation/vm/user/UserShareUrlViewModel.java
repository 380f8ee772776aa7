package com.ralvovio.presentation.vm.user;

import android.app.Application;

import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import org.jetbrains.annotations.NotNull;

/**
 * Loads the link the user shares to invite others.
 */
public final class UserShareUrlViewModel extends BaseViewModel<String, Resource<? extends String>> {

    public UserShareUrlViewModel(@NotNull Application application) {
        super(application);
    }

    public final void get() {
        request(getNetDataStore().shareUrl());
    }
}
