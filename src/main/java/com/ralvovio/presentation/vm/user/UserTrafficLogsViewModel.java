package com.ralvovio.presentation.vm.user;

import android.app.Application;

import com.ralvovio.presentation.bean.Traffic;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Loads the user's traffic usage log.
 */
public final class UserTrafficLogsViewModel extends BaseViewModel<List<Traffic>, Resource<? extends List<Traffic>>> {

    public UserTrafficLogsViewModel(@NotNull Application application) {
        super(application);
    }

    public final void get() {
        request(getNetDataStore().trafficLogs());
    }
}
