package com.ralvovio;

import java.lang.reflect.Field;

/**
 * A property seen through reflection.
 */
public interface ReflectedProperty {
    /** The JVM signature, e.g. "getName()Ljava/lang/String;", or "<v#0>" for a local property. */
    String getSignature();

    PropertyDeclaration getDescriptor();

    ReflectedContainer getContainer();

    /** The backing field, or null when there is none. */
    Field getJavaField();

    /** The receiver a bound reference was made with. */
    Object getBoundReceiver();
}
