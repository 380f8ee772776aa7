package com.ralvovio;

import androidx.lifecycle.MutableLiveData;

/** Live value of the bound remote service; null while it is not connected. */
public final class LiveHolder extends MutableLiveData {
}
