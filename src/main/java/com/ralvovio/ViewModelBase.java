package com.ralvovio;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * The androidx view model the app's view models are built on (created with their Application by
 * the default view-model factory).
 */
public abstract class ViewModelBase extends AndroidViewModel {
    public ViewModelBase(@NonNull Application application) {
        super(application);
    }
}
