package com.ralvovio.presentation.vm.pay;

import android.app.Application;

import com.ralvovio.presentation.bean.Plan;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Loads one plan by id, for the order screen when it is opened with an id only.
 */
public final class PlanViewModel extends BaseViewModel<Plan, Resource<? extends Plan>> {

    public PlanViewModel(@NotNull Application application) {
        super(application);
    }

    public final void get(@Nullable String id) {
        request(getNetDataStore().plan(id));
    }
}
