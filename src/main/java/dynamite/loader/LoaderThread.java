/*
 * A named thread whose run never ends on its own, so the class loader stored on it stays readable.
 */
package dynamite.loader;

/**
 * The thread that ViewUtilsBase.getDynamiteThread finds by its name, "GmsDynamite". It stays alive,
 * waiting on its own monitor until interrupted, so that the class loader stored on it with
 * setContextClassLoader can be read again later.
 */
public final class LoaderThread
  extends Thread
{
  public LoaderThread(ThreadGroup group)
  {
    super(group, "GmsDynamite");
  }

  @Override
  public void run()
  {
    synchronized (this)
    {
      try
      {
        // Waiting in a loop rides out spurious wakeups and notify calls, so only an interrupt ends
        // run.
        for (;;) {
          wait();
        }
      }
      catch (InterruptedException e) {}
    }
  }
}
