package com.ralvovio.demo.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ralvovio.LoadingView;
import com.ralvovio.common.widget.BaseActivity;

/**
 * Base of the app's screens: a toolbar (BaseActivity), a loading overlay and short messages.
 * <p>
 * Views are set up once the content is in place (onPostCreate) through one hook that screens know
 * under several names: initViews, setupViews and onInitView each hand on to the next, so whichever
 * one a screen overrides runs exactly once.
 */
public class ParentActivity extends BaseActivity implements LoadingView {
    private View loadingView;
    private String lastMessage;
    private long lastMessageAt;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initViews(savedInstanceState);
    }

    public void initViews(Bundle savedInstanceState) {
        setupViews(savedInstanceState);
    }

    public void setupViews(Bundle savedInstanceState) {
        onInitView(savedInstanceState);
    }

    public void onInitView(Bundle savedInstanceState) {
        // The last of the hook names: nothing more to set up unless a screen overrides one.
    }

    /** Window setup once the content view is set: toolbar as action bar, layout above the keyboard. */
    protected void setupWindow() {
        initToolbar();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public Context getContext() {
        return this;
    }

    public Context getActivityContext() {
        return this;
    }

    public Context getAppContext() {
        return getApplicationContext();
    }

    public ParentActivity activity() {
        return this;
    }

    public void showToast(int message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a short note. The same note again within two seconds is dropped: a failed request
     * reaches both showError and the screen's own observer.
     */
    public void showMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (message.equals(lastMessage) && now - lastMessageAt < 2000) {
            return;
        }
        lastMessage = message;
        lastMessageAt = now;
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String message) {
        hideLoading();
        showMessage(message);
    }

    /** Covers the screen with a spinner that also swallows taps until hideLoading. */
    @Override
    public void showLoading() {
        if (loadingView != null || isFinishing()) {
            return;
        }
        ViewGroup content = findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        FrameLayout overlay = new FrameLayout(this);
        overlay.setClickable(true);
        overlay.setBackgroundColor(0x33000000);
        overlay.addView(new ProgressBar(this), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        content.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = overlay;
    }

    @Override
    public void hideLoading() {
        if (loadingView != null) {
            ViewGroup parent = (ViewGroup) loadingView.getParent();
            if (parent != null) {
                parent.removeView(loadingView);
            }
            loadingView = null;
        }
    }
}
