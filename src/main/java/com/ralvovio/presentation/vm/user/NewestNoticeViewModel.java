/*
 * Fetches only the newest notice as a single Notification. NoticesViewModel loads the whole list
 * through noticeAll instead.
 */
package com.ralvovio.presentation.vm.user;

import android.app.Application;

import com.ralvovio.presentation.bean.Notification;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import org.jetbrains.annotations.NotNull;

/**
 * Loads the newest notice (announcement) for the main shell's pop-up.
 */
public final class NewestNoticeViewModel extends BaseViewModel<Notification, Resource<? extends Notification>> {

    public NewestNoticeViewModel(@NotNull Application application) {
        super(application);
    }

    /**
     * Each call issues a fresh notice request. Repeated calls fetch again, with nothing remembered
     * from the last result.
     */
    public final void get() {
        request(getNetDataStore().notice());
    }
}
