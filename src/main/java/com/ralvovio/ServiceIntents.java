/*
 * Makes explicit intents for Kotlin class references, using AppContext's shared context.
 */
package com.ralvovio;

import android.content.Intent;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/** Explicit intents for the app's own components. */
public final class ServiceIntents {
    private ServiceIntents() {
    }

    public static Intent intentFor(KClass component) {
        // Intent needs the Java Class of the Kotlin reference.
        return new Intent(AppContext.getInstance().getContext(), JvmClassMappingKt.getJavaClass(component));
    }
}
