package com.ralvovio;

/**
 * Stand-in for the Clash core's proxy sort order (CMFA core.model.ProxySort); Default keeps the
 * profile order.
 */
public enum ProxySort {
    Default
}
