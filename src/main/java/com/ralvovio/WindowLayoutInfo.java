package com.ralvovio;

import java.util.List;

/** A window's layout as the window extensions report it: its display features (folds, hinges). */
public interface WindowLayoutInfo {
    List getDisplayFeatures();
}
