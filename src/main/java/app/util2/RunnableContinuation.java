package app.util2;

import bolts.Task;

import bolts.Continuation;

/** A {@link TaskContinuation} that runs another {@link Runnable} */
public class RunnableContinuation implements Continuation<Void, Object>, Runnable {
  public final Runnable runnable;

  public RunnableContinuation(Runnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public void run() {
    runnable.run();
  }

  /**
   * Ignores the task's result and error state, so the runnable runs even when the previous task
   * failed.
   */
  @Override
  public Object then(Task<Void> task) throws Exception {
    runnable.run();

    return null;
  }
}
