package com.ralvovio;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * Resumes the wrapped continuation through a dispatcher: when the dispatcher asks for a dispatch
 * the resumption is handed to it as a task, otherwise it runs on the calling thread.
 */
final class DispatchedContinuation implements Continuation {

    private final CoroutineDispatcher dispatcher;
    private Continuation continuation;

    DispatchedContinuation(CoroutineDispatcher dispatcher, Continuation continuation) {
        this.dispatcher = dispatcher;
        this.continuation = continuation;
    }

    @Override
    public CoroutineContext getContext() {
        return delegate().getContext();
    }

    @Override
    public void resumeWith(Object result) {
        Continuation target = delegate();
        CoroutineContext context = target.getContext();
        if (dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, () -> target.resumeWith(result));
        } else {
            target.resumeWith(result);
        }
    }

    /** Drops the wrapped continuation once its coroutine is done; it cannot be resumed after. */
    void release() {
        continuation = null;
    }

    private Continuation delegate() {
        Continuation target = continuation;
        if (target == null) {
            throw new IllegalStateException("Continuation was released");
        }
        return target;
    }
}
