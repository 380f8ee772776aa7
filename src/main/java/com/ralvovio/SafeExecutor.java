package com.ralvovio;

import java.util.concurrent.Executor;

/** Wraps every task so that an exception thrown by it is logged instead of propagated. */
class SafeExecutor implements Executor {

  private final Executor delegate;

  SafeExecutor(Executor delegate) {
    this.delegate = delegate;
  }

  @Override
  public void execute(Runnable command) {
    delegate.execute(new SafeRunnable(command));
  }

  static class SafeRunnable implements Runnable {

    private final Runnable delegate;

    SafeRunnable(Runnable delegate) {
      this.delegate = delegate;
    }

    @Override
    public void run() {
      try {
        delegate.run();
      } catch (Exception ex) {
        LogUtil.e("Executor", "Background execution failure.", ex);
      }
    }
  }
}
