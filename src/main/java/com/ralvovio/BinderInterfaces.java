package com.ralvovio;

import android.os.IBinder;
import android.os.IInterface;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/** Turns a service binder into the interface it carries. */
public final class BinderInterfaces {
    private BinderInterfaces() {
    }

    /**
     * The binder's local interface of the given type (registered under the type's name), or the
     * binder itself when it implements the type; else null.
     */
    public static Object asInterface(IBinder binder, KClass type) {
        Class javaClass = JvmClassMappingKt.getJavaClass(type);
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(javaClass.getName());
        if (javaClass.isInstance(local)) {
            return local;
        }
        return javaClass.isInstance(binder) ? binder : null;
    }
}
