package com.ralvovio;

public abstract class ListenerHandles {

  /** Adds the listener and returns a handle that removes it again. */
  public static Cancelable register(
    final ListenerRegistry dh,
    final String from,
    final ListenerRegistry.Listener notification) {
    dh.addListener(from, notification);
    return new Cancelable() {
      @Override
      public void cancel() {
        dh.removeListener(from, notification);
      }
    };
  }

  public interface Cancelable {
    void cancel();
  }
}
