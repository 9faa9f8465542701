/*
 * Turns a call's reply into an ObjectWrapper. The reply is consumed and recycled, so the caller
 * must neither read it nor recycle it afterwards.
 */
package wrapper;

import android.os.IBinder;
import android.os.Parcel;

import dynamic.ObjectWrapper;

public final class ObjectWrapperUtils
{
  /**
   * Reads the reply's binder and recycles the reply. A wrapper from this process comes back as it
   * was; another process's binder is wrapped; no binder gives null.
   */
  public static ObjectWrapper readObjectWrapper(Parcel reply)
  {
    IBinder binder = reply.readStrongBinder();
    reply.recycle();
    // A binder that is already a wrapper is cast back, so a caller in the same process gets the
    // very instance that was written.
    if (binder == null || binder instanceof ObjectWrapper) {
      return (ObjectWrapper)binder;
    }
    return new ObjectWrapper(binder);
  }
}
