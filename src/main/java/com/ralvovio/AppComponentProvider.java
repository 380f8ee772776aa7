/*
 * Builds AppComponent instances from five injected providers. The constructor and create() only
 * store the providers, so nothing is resolved until get() runs. Each get() pulls one value from
 * every provider in a fixed order (app, settings, client, store, context), casts it to its
 * expected type and passes them to newInstance. newInstance calls the AppComponent constructor, so
 * each call yields a new component.
 */
package com.ralvovio;

import com.google.firebase.FirebaseApp;

public final class AppComponentProvider implements InstanceFactory {

private final InstanceProvider appProvider;

private final InstanceProvider settingsProvider;

private final InstanceProvider clientProvider;

private final InstanceProvider storeProvider;

private final InstanceProvider contextProvider;

public AppComponentProvider(InstanceProvider appProvider,
                            InstanceProvider settingsProvider,
                            InstanceProvider clientProvider,
                            InstanceProvider storeProvider,
                            InstanceProvider contextProvider) {
    this.appProvider = appProvider;
    this.settingsProvider = settingsProvider;
    this.clientProvider = clientProvider;
    this.storeProvider = storeProvider;
    this.contextProvider = contextProvider;
}

public static AppComponentProvider create(InstanceProvider appProvider,
                                          InstanceProvider settingsProvider,
                                          InstanceProvider clientProvider,
                                          InstanceProvider storeProvider,
                                          InstanceProvider contextProvider) {
    return new AppComponentProvider(appProvider, settingsProvider, clientProvider, storeProvider, contextProvider);
}

public static AppComponent newInstance(FirebaseApp app,
                                       AppSettings settings,
                                       ApiClient client,
                                       DataStoreRef store,
                                       ExecutionContext context) {
    return new AppComponent(app, settings, client, store, context);
}

@Override
public AppComponent get() {
    // Each provider result is cast without a check, so a provider that returns the wrong type
    // fails here with ClassCastException rather than earlier.
    return newInstance(
        (FirebaseApp) this.appProvider.get(),
        (AppSettings) this.settingsProvider.get(),
        (ApiClient) this.clientProvider.get(),
        (DataStoreRef) this.storeProvider.get(),
        (ExecutionContext) this.contextProvider.get()
    );
}
}
