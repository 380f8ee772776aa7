/*
 * Loads every notice as a list of Notification for the notices screen. NewestNoticeViewModel
 * fetches just one through notice.
 */
package com.ralvovio.presentation.vm.user;

import android.app.Application;

import com.ralvovio.presentation.bean.Notification;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Loads every notice (announcement) for the notices screen.
 */
public final class NoticesViewModel extends BaseViewModel<List<Notification>, Resource<? extends List<Notification>>> {

    public NoticesViewModel(@NotNull Application application) {
        super(application);
    }

    /**
     * Each call refetches the complete list through noticeAll, with no paging arguments.
     */
    public final void get() {
        request(getNetDataStore().noticeAll());
    }
}
