package com.ralvovio;

/** Fixed settings of the line list. */
public final class AppConfig {

    /** Whether the automatic and fallback proxy groups are shown as lines. */
    public static final boolean SHOW_PROXY_GROUPS = true;

    /** How many backup subscription URLs race the primary one by default (0 turns the race off). */
    public static final Integer SUB_BACKUP_COUNT = 2;

    private AppConfig() {
    }
}
