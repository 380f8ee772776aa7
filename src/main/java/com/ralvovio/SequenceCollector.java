/*
 * Turns a traversable sequence into its iterator and hands it to the subclass's emitAll within a
 * coroutine continuation; subclasses decide how each element is emitted.
 */
package com.ralvovio;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public abstract class SequenceCollector {
    public final Object collect(Traversable sequence, Continuation continuation) {
        Object emitAll = emitAll(sequence.iterator(), continuation);
        // The suspended marker is passed back unchanged so the caller suspends too; any other
        // result of emitAll is dropped and Unit is returned instead.
        return emitAll == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? emitAll : Unit.INSTANCE;
    }

    public abstract Object emit(Object obj, Continuation continuation);

    public abstract Object emitAll(Iterator it, Continuation continuation);
}
