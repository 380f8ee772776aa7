/*
 * Action mode that drives an ActionBarContextView and a MenuBuilder for a client callback. The
 * constructor builds the menu and registers this object as the menu's callback. Item selections
 * then reach onActionItemClicked, and a menu mode change runs onPrepareActionMode through
 * invalidate before the overflow menu opens. Title, subtitle and custom view live on the context
 * view, and the custom view is also held weakly here. finish notifies onDestroyActionMode on the
 * first call only.
 */
package com.ralvovio;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public class SupportActionMode extends BaseActionMode implements MenuBuilder.Callback {

    public SupportActionMode(Context context, ActionBarContextView view, BaseActionMode.Callback listener, boolean isFocusable) {
        this.context = context;
        this.actionBarView = view;
        this.callback = listener;
        // The menu is built from the view's context, not the constructor's context, and its items
        // show as actions when there is room.
        this.menu = new MenuBuilder(view.getContext()).setDefaultShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.setCallback(this);
        this.titleOptional = isFocusable;
    }

    private Context context;
    private ActionBarContextView actionBarView;
    private BaseActionMode.Callback callback;
    private MenuBuilder menu;
    private boolean finished;
    private boolean titleOptional;
    /**
     * Weak reference to the last custom view, so this mode does not keep that view alive; it is
     * null when no view was set.
     */
    private WeakReference customViewRef;


    @Override
    public CharSequence getTitle() {
        return actionBarView.getTitle();
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        return callback.onActionItemClicked(this, item);
    }

    @Override
    public void onMenuModeChange(MenuBuilder builder) {
        this.invalidate();
        this.actionBarView.showOverflowMenu();
    }

    @Override
    public void finish() {
        // The guard stops repeated finish calls from firing onDestroyActionMode more than once.
        if (finished) return;
        finished = true;
        callback.onDestroyActionMode(this);
    }

    @Override
    public View getCustomView() {
        // Returns null when no view was set or when the view has been garbage collected.
        return customViewRef != null ? (View) customViewRef.get() : null;
    }

    @Override
    public MenuInflater getMenuInflater() {
        // Builds a new inflater on each call, tied to the context view's context.
        return new SupportMenuInflater(actionBarView.getContext());
    }

    @Override
    public Menu getMenu() {
        return menu;
    }

    @Override
    public CharSequence getSubtitle() {
        return actionBarView.getSubtitle();
    }

    @Override
    public void invalidate() {
        this.callback.onPrepareActionMode(this, this.menu);
    }

    @Override
    public boolean isTitleOptional() {
        // Answers from the context view's current state, not from the flag passed to the
        // constructor.
        return this.actionBarView.isTitleOptional();
    }

    @Override
    public void setSubtitle(int resId) {
        // Resolves the resource with the stored context, then uses the CharSequence overload.
        this.setSubtitle(this.context.getString(resId));
    }

    @Override
    public void setCustomView(View view) {
        this.actionBarView.setCustomView(view);
        customViewRef = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        this.actionBarView.setSubtitle(subtitle);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.actionBarView.setTitle(title);
    }

    @Override
    public void setTitle(int resId) {
        // Resolves the resource with the stored context, then uses the CharSequence overload.
        this.setTitle(this.context.getString(resId));
    }

    @Override
    public void setTitleOptionalHint(boolean titleOptional) {
        // Records the hint in the base class and also applies it to the context view.
        super.setTitleOptionalHint(titleOptional);
        this.actionBarView.setTitleOptional(titleOptional);
    }
}
