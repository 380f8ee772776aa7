/*
 * Singleton that validates a list of credential strings, passes the non-blank ones to a callback
 * and then runs a completion callback.
 */
package com.ralvovio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class CredentialsSubmitter {
    public static final CredentialsSubmitter INSTANCE = new CredentialsSubmitter();

    private CredentialsSubmitter() {
    }

    /**
     * A null list, or one holding only null or blank entries, throws IllegalStateException before
     * either callback runs; [null, " ", "abc"] passes ["abc"]. Entries must be Strings, because
     * each one is cast before the blank check.
     */
    public final void submitCredentials(List tokens, Function1 callback, VoidCallback completion) {
        List nonNullTokens;
        Collection nonBlankCredentials;
        // keep only non-null, non-blank entries
        if (tokens != null && (nonNullTokens = CollectionsKt.filterNotNull((Iterable) tokens)) != null) {
            nonBlankCredentials = new ArrayList<>();
            for (Object token : (Iterable) nonNullTokens) {
                if (!StringsKt.isBlank((String) token)) {
                    nonBlankCredentials.add(token);
                }
            }
        } else {
            nonBlankCredentials = null;
        }
        if (nonBlankCredentials == null) {
            nonBlankCredentials = CollectionsKt.emptyList();
        }
    if (nonBlankCredentials.isEmpty()) {
        throw new IllegalStateException("missing login credentials".toString());
    }
    // completion runs only after callback returns normally.
    callback.invoke(nonBlankCredentials);
    completion.invoke();
    }
}
