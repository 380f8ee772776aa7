/*
 * Base for coroutine dispatchers that sit in a coroutine context under ContinuationElement.key.
 * interceptContinuation wraps each continuation in a DispatchedContinuation bound to this
 * dispatcher, and releaseInterceptedContinuation casts back to that type to call release, so it
 * must only receive wrappers made here. Subclasses supply dispatch, and isDispatchNeeded returns
 * true unless overridden. Context lookup and removal go through ContinuationElement.Impls, and the
 * nested Key narrows a matched element to a CoroutineDispatcher.
 */
package com.ralvovio;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class CoroutineDispatcher extends AbstractCoroutineContextElement implements ContinuationElement {
   /**
    * Shared Key instance, created once in the static initializer.
    */
   public static final CoroutineDispatcher.Key KEY_FACTORY;

   public CoroutineDispatcher() {
      super(ContinuationElement.key);
   }

   @Override
   public final Continuation interceptContinuation(Continuation continuation) {
      return new DispatchedContinuation(this, continuation);
   }

   public boolean isDispatchNeeded(CoroutineContext context) {
      return true;
   }

   /**
    * Runs ParallelismChecks.checkParallelism before building the LimitedDispatcher, which wraps
    * this dispatcher together with the count and name.
    */
   public CoroutineDispatcher limitedParallelism(int parallelism, String name) {
      ParallelismChecks.checkParallelism(parallelism);
      return new LimitedDispatcher(this, parallelism, name);
   }

   @Override
   public final void releaseInterceptedContinuation(Continuation continuation) {
      ((DispatchedContinuation)continuation).release();
   }

   /**
    * Static bridge for calls that use default arguments. Bit 2 of mask means name was omitted, so
    * it becomes null, and any non-null marker is rejected. For example, mask 2 with name "x" calls
    * limitedParallelism(parallelism, null).
    */
   public static CoroutineDispatcher limitedParallelismWithDefaults(CoroutineDispatcher $this, int parallelism, String name, int mask, Object superCallMarker) {
      if (superCallMarker != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: limitedParallelism");
      } else {
         if ((mask & 2) != 0) {
            name = null;
         }

         return $this.limitedParallelism(parallelism, name);
      }
   }

   @Override
   public CoroutineContext.Element get(CoroutineContext.Key key) {
      return ContinuationElement.Impls.getElement(this, key);
   }

   @Override
   public CoroutineContext minusKey(CoroutineContext.Key key) {
      return ContinuationElement.Impls.dropElement(this, key);
   }

   @Override
   public String toString() {
      return DebugStrings.classSimpleName(this) + "@" + DebugStrings.hexHash(this);
   }

   public abstract void dispatch(CoroutineContext context, Runnable block);

   static {
      KEY_FACTORY = new CoroutineDispatcher.Key(null);
   }

   public static final class Key extends AbstractContextKey {
      /**
       * The marker is ignored; the static initializer passes null.
       */
      public Key(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Returns the element as a dispatcher, or null for any other element type.
       */
      private static CoroutineDispatcher asDispatcher(CoroutineContext.Element element) {
         return element instanceof CoroutineDispatcher ? (CoroutineDispatcher) element : null;
      }

      private Key() {
         // Matches elements under ContinuationElement.key, but yields null unless the element is a
         // CoroutineDispatcher.
         super(ContinuationElement.key, element -> asDispatcher((CoroutineContext.Element) element));
      }
   }
}
