/*
 * Puts an ObjectWrapper into a parcel as a binder, which works because ObjectWrapper extends
 * Binder.
 */
package binder;

import android.os.Parcel;

import dynamic.ObjectWrapper;

public final class ParcelWriter
{
  /** Writes the wrapper as a strong binder; null is written as a null binder. */
  public static void writeBinder(Parcel parcel, ObjectWrapper wrapper)
  {
    parcel.writeStrongBinder(wrapper);
  }
}
