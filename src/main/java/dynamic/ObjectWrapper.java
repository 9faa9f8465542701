/*
 * Passes one object, fixed at construction, through Binder calls by being itself the binder that
 * is written.
 */
package dynamic;

import android.os.Binder;

/**
 * What a call hands across the Binder and gets back. It is itself the binder, and wraps one object.
 */
public final class ObjectWrapper
  extends Binder
{
  public final Object object;

  public ObjectWrapper(Object object)
  {
    this.object = object;
  }
}
