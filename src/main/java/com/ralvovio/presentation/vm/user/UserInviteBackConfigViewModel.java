package com.ralvovio.presentation.vm.user;

import android.app.Application;

import com.ralvovio.presentation.bean.InviteBackConfig;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import org.jetbrains.annotations.NotNull;

/**
 * Loads the commission withdraw settings (closed flag and withdraw methods).
 */
public final class UserInviteBackConfigViewModel extends BaseViewModel<InviteBackConfig, Resource<? extends InviteBackConfig>> {

    public UserInviteBackConfigViewModel(@NotNull Application application) {
        super(application);
    }

    public final void get() {
        request(getNetDataStore().inviteBackConfig());
    }
}
