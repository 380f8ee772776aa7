/*
 * Casts its argument to AnnotationSet and looks it up with AnnotationLookup under the stored name.
 * A non-AnnotationSet argument throws ClassCastException.
 */
package com.ralvovio;

import kotlin.jvm.functions.Function1;

class ForwardingFunction implements Function1 {
    private final QualifiedName key;

    public ForwardingFunction(QualifiedName qualifiedName) {
        this.key = qualifiedName;
    }

    @Override
    public Object invoke(Object o) {
        return AnnotationLookup.lookup(this.key, (AnnotationSet) o);
    }
}
