/*
 * Binder stub for the IDynamiteLoaderV2 interface, built the same way as DynamiteLoaderProxy. Both
 * methods write a binder, the module name, an int and a second binder in that order, then read
 * back an ObjectWrapper.
 */
package dynamite.loader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BaseProxy;
import binder.ParcelWriter;
import dynamic.ObjectWrapper;
import wrapper.ObjectWrapperUtils;

public final class DynamiteLoaderV2Proxy
  extends BaseProxy
{
  public DynamiteLoaderV2Proxy(IBinder remote)
  {
    super(remote, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
  }
  
  public final ObjectWrapper createModuleContextV2(ObjectWrapper wrapper, String moduleName, int value, ObjectWrapper otherWrapper)
    throws RemoteException
  {
    Parcel parcel = obtainParcel();
    ParcelWriter.writeBinder(parcel, wrapper);
    parcel.writeString(moduleName);
    parcel.writeInt(value);
    ParcelWriter.writeBinder(parcel, otherWrapper);
    // Same layout as loadModuleWithLocalV2; only the transaction code, 2 here and 3 there, selects
    // the remote method.
    return ObjectWrapperUtils.readObjectWrapper(transactAndReadReply(2, parcel));
  }
  public final ObjectWrapper loadModuleWithLocalV2(ObjectWrapper wrapper, String moduleName, int value, ObjectWrapper otherWrapper)
    throws RemoteException
  {
    Parcel parcel = obtainParcel();
    ParcelWriter.writeBinder(parcel, wrapper);
    parcel.writeString(moduleName);
    parcel.writeInt(value);
    ParcelWriter.writeBinder(parcel, otherWrapper);
    return ObjectWrapperUtils.readObjectWrapper(transactAndReadReply(3, parcel));
  }
}
