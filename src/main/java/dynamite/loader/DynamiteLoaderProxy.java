/*
 * Client-side binder stub for the IDynamiteLoader interface named in the constructor. Each method
 * takes a fresh parcel from the base class, writes its arguments in a fixed order and sends a
 * numbered transaction through transactAndReadReply. It then turns the reply into an
 * ObjectWrapper. Write order and transaction codes must match what the remote side reads, or it
 * will misread the arguments.
 */
package dynamite.loader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BaseProxy;
import binder.ParcelWriter;
import dynamic.ObjectWrapper;
import wrapper.ObjectWrapperUtils;

public final class DynamiteLoaderProxy
  extends BaseProxy
{
  public DynamiteLoaderProxy(IBinder remote)
  {
    super(remote, "com.google.android.gms.dynamite.IDynamiteLoader");
  }
  
  public final ObjectWrapper createModuleContext(ObjectWrapper wrapper, String moduleName, int value)
    throws RemoteException
  {
    Parcel parcel = obtainParcel();
    ParcelWriter.writeBinder(parcel, wrapper);
    parcel.writeString(moduleName);
    parcel.writeInt(value);
    // Transaction 4. The argument layout is the same as getModuleVersion's, so only the code tells
    // the two apart.
    return ObjectWrapperUtils.readObjectWrapper(transactAndReadReply(4, parcel));
  }
  public final ObjectWrapper getModuleVersion(ObjectWrapper wrapper, String moduleName, int value)
    throws RemoteException
  {
    Parcel parcel = obtainParcel();
    ParcelWriter.writeBinder(parcel, wrapper);
    parcel.writeString(moduleName);
    parcel.writeInt(value);
    return ObjectWrapperUtils.readObjectWrapper(transactAndReadReply(2, parcel));
  }
  public final ObjectWrapper loadModuleWithLocal(ObjectWrapper wrapper, String moduleName, int value, ObjectWrapper otherWrapper)
    throws RemoteException
  {
    Parcel parcel = obtainParcel();
    ParcelWriter.writeBinder(parcel, wrapper);
    parcel.writeString(moduleName);
    parcel.writeInt(value);
    ParcelWriter.writeBinder(parcel, otherWrapper);
    // Transaction 8 adds a second wrapper after the int, unlike codes 2 and 4.
    return ObjectWrapperUtils.readObjectWrapper(transactAndReadReply(8, parcel));
  }
  public final ObjectWrapper loadModuleWithVersion(ObjectWrapper wrapper, String moduleName, boolean flag, long longValue)
    throws RemoteException
  {
    Parcel parcel = obtainParcel();
    ParcelWriter.writeBinder(parcel, wrapper);
    parcel.writeString(moduleName);
    // The boolean goes over as an int, 1 for true and 0 for false, followed by the long; sent as
    // transaction 7.
    parcel.writeInt(flag ? 1 : 0);
    parcel.writeLong(longValue);
    return ObjectWrapperUtils.readObjectWrapper(transactAndReadReply(7, parcel));
  }
}
