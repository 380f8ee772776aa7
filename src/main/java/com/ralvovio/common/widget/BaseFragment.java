/*
 * Base fragment that tracks whether it is currently displayed and whether it has been displayed
 * before. Calls to display and hide fire the onFirstDisplay or onReDisplay hook, then onDisplay,
 * or fire onHide, only when the displayed state actually changes.
 */
package com.ralvovio.common.widget;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ralvovio.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

public class BaseFragment extends Fragment {
    private AtomicBoolean displayed = new AtomicBoolean(false);
    private AtomicBoolean initialized = new AtomicBoolean(false);
    private boolean viewCreated;

    public BaseFragment() {}

    public BaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private static void onViewClick(View view) {
        Logger.info("");
    }

    protected void onHide() {
        Logger.debug("BaseFragment","onHide " + getClass().getSimpleName());
    }

    public final void hide() {
        if (displayed.get()) {
            displayed.set(false);
            onHide();
        }
    }

    public final void display() {
        if (!displayed.get()) {
            displayed.set(true);
            if (!initialized.get()) {
                onFirstDisplay();
            } else {
                onReDisplay();
            }
            // Runs on every change from hidden to shown, after the first-display or re-display
            // hook.
            onDisplay();
        }
    }

    protected void onDisplay() {
        Logger.debug("BaseFragment","onDisplay " + getClass().getSimpleName());
    }

    protected void onReDisplay() {
        Logger.debug("BaseFragment","onReDisplay " + getClass().getSimpleName());
    }

    /**
     * Subclasses that override this must call super; otherwise initialized stays false and every
     * display counts as a first display.
     */
    protected void onFirstDisplay() {
        initialized.set(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.viewCreated = true;
        // A click listener makes the root view clickable, so taps on empty parts of the fragment
        // are consumed here; the handler only logs.
        view.setOnClickListener(BaseFragment::onViewClick);
    }
}
