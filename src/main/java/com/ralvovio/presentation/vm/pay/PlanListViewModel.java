package com.ralvovio.presentation.vm.pay;

import android.app.Application;

import com.ralvovio.presentation.bean.Plan;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Loads the plans of the store page (the public list when nobody is signed in).
 */
public final class PlanListViewModel extends BaseViewModel<List<Plan>, Resource<? extends List<Plan>>> {

    public PlanListViewModel(@NotNull Application application) {
        super(application);
    }

    public final void list() {
        request(getNetDataStore().plans());
    }
}
