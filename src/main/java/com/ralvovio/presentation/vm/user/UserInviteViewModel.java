package com.ralvovio.presentation.vm.user;

import android.app.Application;

import com.ralvovio.presentation.bean.Invite;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import org.jetbrains.annotations.NotNull;

/**
 * Loads the invite overview: the user's invite codes, invite count, commission figures and the
 * commission history (a code is created first when the user has none).
 */
public final class UserInviteViewModel extends BaseViewModel<Invite, Resource<? extends Invite>> {

    public UserInviteViewModel(@NotNull Application application) {
        super(application);
    }

    public final void get() {
        request(getNetDataStore().invite());
    }
}
