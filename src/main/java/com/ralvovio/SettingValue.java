package com.ralvovio;

/** The value held by a Settings object. */
public interface SettingValue {
}
