/*
 * Keeps the five constructor arguments in private final fields with no getters, so they are fixed
 * at construction and nothing outside the class can read them.
 */
package com.ralvovio;

import com.google.firebase.FirebaseApp;

/** The app component built from its five parts. */
public final class AppComponent {
    private final FirebaseApp app;
    private final AppSettings settings;
    private final ApiClient client;
    private final DataStoreRef store;
    private final ExecutionContext context;

    public AppComponent(FirebaseApp app, AppSettings settings, ApiClient client, DataStoreRef store, ExecutionContext context) {
        this.app = app;
        this.settings = settings;
        this.client = client;
        this.store = store;
        this.context = context;
    }
}
