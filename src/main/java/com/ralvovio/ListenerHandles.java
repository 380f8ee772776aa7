package com.ralvovio;

public abstract class ListenerHandles {

  /** Adds the listener and returns a handle that removes it again. */
  public static Cancelable register(
    final ListenerRegistry registry,
    final String name,
    final ListenerRegistry.Listener listener) {
    registry.addListener(name, listener);
    return new Cancelable() {
      @Override
      public void cancel() {
        registry.removeListener(name, listener);
      }
    };
  }

  public interface Cancelable {
    void cancel();
  }
}
