/*
 * Adds access to a SavedStateRegistry on top of LifecycleHolder.
 */
package com.ralvovio;

import androidx.savedstate.SavedStateRegistry;


public interface SavedStateOwner extends LifecycleHolder {
   SavedStateRegistry getSavedStateRegistry();
}
