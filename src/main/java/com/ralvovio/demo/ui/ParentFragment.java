package com.ralvovio.demo.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ralvovio.common.widget.BaseFragment;

/**
 * Base of the app's pages. initServices runs once the page's view exists (view models, observers);
 * showMessage shows a short note.
 */
public class ParentFragment extends BaseFragment {
    public ParentFragment() {
        super();
    }

    public ParentFragment(int layout) {
        super(layout);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initServices();
    }

    /**
     * A page in the foreground is displayed (the main pager resumes only its current page), one
     * in the background is hidden; display() and hide() do nothing when nothing changes.
     */
    @Override
    public void onResume() {
        super.onResume();
        display();
    }

    @Override
    public void onPause() {
        super.onPause();
        hide();
    }

    /** Hook for a page's services; runs after onViewCreated each time the view is created. */
    protected void initServices() {
    }

    public void showMessage(int message) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showMessage(String message) {
        if (getContext() != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
