/*
 * Sends Binder calls for proxy subclasses. obtainParcel gives a parcel that already starts with
 * the interface token, and the subclass writes its arguments after it. transactAndReadReply then
 * returns the reply just past the exception header, so the caller reads its results next and owns
 * that reply.
 */
package binder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The client side of a Binder interface: every call's parcel starts with the interface token, and
 * its reply starts with the remote side's exception header.
 */
public class BaseProxy
{
  private final IBinder remote;
  private final String descriptor;

  protected BaseProxy(IBinder remote, String descriptor)
  {
    this.remote = remote;
    this.descriptor = descriptor;
  }

  protected final Parcel obtainParcel()
  {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(descriptor);
    return data;
  }

  /**
   * Sends data under code and returns the reply past its exception header. An exception that the
   * remote side wrote is thrown here. data is recycled either way, the reply only on failure.
   */
  protected final Parcel transactAndReadReply(int code, Parcel data)
    throws RemoteException
  {
    Parcel reply = Parcel.obtain();
    try
    {
      // Flags 0 makes the call synchronous, so the reply is filled in when transact returns.
      remote.transact(code, data, reply, 0);
      reply.readException();
      return reply;
    }
    catch (RemoteException | RuntimeException e)
    {
      reply.recycle();
      throw e;
    }
    finally
    {
      data.recycle();
    }
  }
}
