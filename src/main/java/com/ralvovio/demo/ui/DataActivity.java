package com.ralvovio.demo.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.ralvovio.R;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A screen about one item (a plan, an order). The item comes from the extra "data" when the
 * opener has it, else it is loaded by the extra "id" through the screen's view model VM, whose
 * {@code get(String id)} posts it. Each time the item is (re)loaded bindPlanData runs, which by
 * default hands on to updateStatusView.
 */
public abstract class DataActivity<T, VM extends BaseViewModel> extends ParentActivity {
    private T data;
    private String id;
    private VM viewModel;
    private boolean initialized;

    /** Reads the extras and prepares the view model; runs once (screens may call it early). */
    @SuppressWarnings("unchecked")
    protected void initialize() {
        if (initialized) {
            return;
        }
        initialized = true;
        if (getIntent() != null) {
            Parcelable parcel = getIntent().getParcelableExtra("data");
            data = (T) parcel;
            id = getIntent().getStringExtra("id");
        }
        viewModel = (VM) ViewModelProviders.of(this).get(viewModelClass());
        viewModel.setView(this);
        viewModel.observerData(this, resource -> onDataLoaded((Resource) resource));
    }

    @Override
    public void onInitView(Bundle savedInstanceState) {
        super.onInitView(savedInstanceState);
        initView(savedInstanceState);
    }

    /** Shows the item when it came with the extras, and loads it by id when it did not. */
    public void initView(Bundle savedInstanceState) {
        initialize();
        if (data != null) {
            bindPlanData();
        } else if (id != null) {
            refreshData();
        } else if (isDataRequired()) {
            showToast(R.string.error_retry);
            finish();
        }
    }

    /** Whether the screen cannot be shown without its item (it closes when loading fails). */
    protected boolean isDataRequired() {
        return false;
    }

    public T getData() {
        return data;
    }

    public T currentData() {
        return data;
    }

    /** Loads the item again by its id. */
    protected void refreshData() {
        initialize();
        if (id == null) {
            return;
        }
        try {
            Method get = viewModel.getClass().getMethod("get", String.class);
            get.invoke(viewModel, id);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(viewModel.getClass().getName() + " has no get(String id)", e);
        }
    }

    /** Hook called with the item each time it is (re)loaded. */
    protected void bindPlanData() {
        updateStatusView();
    }

    protected void updateStatusView() {
    }

    @SuppressWarnings("unchecked")
    private void onDataLoaded(Resource resource) {
        if (resource instanceof Resource.Success) {
            Object loaded = ((Resource.Success) resource).getData();
            if (loaded != null) {
                data = (T) loaded;
                bindPlanData();
            } else if (data == null && isDataRequired()) {
                finish();
            }
        } else if (resource instanceof Resource.Failure) {
            showError(((Resource.Failure) resource).getThrowable().getMessage());
            if (data == null && isDataRequired()) {
                finish();
            }
        }
    }

    private Class<? extends ViewModel> viewModelClass() {
        Class<?> type = getClass();
        while (type != null && type.getSuperclass() != DataActivity.class) {
            type = type.getSuperclass();
        }
        Type generic = type != null ? type.getGenericSuperclass() : null;
        if (generic instanceof ParameterizedType) {
            Type vm = ((ParameterizedType) generic).getActualTypeArguments()[1];
            if (vm instanceof Class) {
                return ((Class<?>) vm).asSubclass(ViewModel.class);
            }
            if (vm instanceof ParameterizedType) {
                return ((Class<?>) ((ParameterizedType) vm).getRawType()).asSubclass(ViewModel.class);
            }
        }
        throw new IllegalStateException(getClass().getName() + " does not name its view model");
    }
}
