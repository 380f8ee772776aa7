package com.ralvovio;

/**
 * Why a list is loading: the first load or retry (Get) shows the loading view over the list, a
 * refresh keeps the current rows on screen.
 */
public enum LoadType {
    Get,
    Refresh
}
