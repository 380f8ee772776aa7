/*
 * Holds a Context and the column names used to query document rows. The five names in
 * DEFAULT_PROJECTION match the standard column keys of Android's DocumentsContract.Document.
 */
package com.github.kr328.clash.remote;

import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public final class FilesClient {
    /**
     * Single shared Companion instance, built through the marker constructor with a null argument.
     */
    public static final Companion Companion = new Companion(null);
    private final Context context;
    private static final String COLUMN_DOCUMENT_ID = "document_id";
    private static final String COLUMN_DISPLAY_NAME = "_display_name";
    private static final String COLUMN_SIZE = "_size";
    private static final String COLUMN_LAST_MODIFIED = "last_modified";
    private static final String COLUMN_MIME_TYPE = "mime_type";
    /**
     * Lists all five column constants, with the document id first and the MIME type last. Reusing
     * the constants keeps the projection and any lookup by column name spelled the same.
     */
    private static final String[] DEFAULT_PROJECTION = {COLUMN_DOCUMENT_ID, COLUMN_DISPLAY_NAME, COLUMN_SIZE, COLUMN_LAST_MODIFIED, COLUMN_MIME_TYPE};

    public FilesClient(@NotNull Context context) {
        this.context = context;
    }

    public static final class Companion {
        /**
         * The marker argument is ignored; this only delegates to the private constructor.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
