package com.ralvovio;

import androidx.appcompat.view.ActionMode;

/** AppCompat's ActionMode, under the name the action modes here extend. */
public abstract class BaseActionMode extends ActionMode {
}
