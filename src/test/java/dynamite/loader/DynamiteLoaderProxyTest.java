/*
 * Checks both loader proxies at the parcel level. A local Binder plays the remote side: it
 * enforces the descriptor, decodes each call by a layout string per code, records what it read and
 * answers with one wrapper. The tests can thus assert codes, argument order, the int form of a
 * boolean, and that an exception the remote writes is rethrown to the caller.
 */
package dynamite.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.os.Binder;
import android.os.Parcel;

import dynamic.ObjectWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Both proxies against a remote that reads each call by the layout that its code should have. */
@RunWith(RobolectricTestRunner.class)
public class DynamiteLoaderProxyTest
{
  /**
   * Two distinct wrappers, so that the leading binder argument can be told apart from the trailing
   * one.
   */
  private final ObjectWrapper first = new ObjectWrapper("first");
  private final ObjectWrapper second = new ObjectWrapper("second");

  /** B binder, S string, I int, L long. A module named "refused" is answered with an exception. */
  private static final class Remote
    extends Binder
  {
    /**
     * One list per call: the transaction code, then each value read, in layout order.
     */
    final List<List<Object>> calls = new ArrayList<>();
    final ObjectWrapper answer = new ObjectWrapper("answer");
    private final String descriptor;
    private final Map<Integer, String> layouts;

    Remote(String descriptor, Map<Integer, String> layouts)
    {
      this.descriptor = descriptor;
      this.layouts = layouts;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    {
      // Throws when the parcel does not start with this descriptor, so a proxy that writes the
      // wrong token fails.
      data.enforceInterface(descriptor);
      List<Object> call = new ArrayList<>(List.of(code));
      for (char type : layouts.get(code).toCharArray()) {
        call.add(type == 'B' ? data.readStrongBinder() : type == 'S' ? data.readString() : type == 'I' ? (Object)data.readInt() : data.readLong());
      }
      calls.add(call);
      // Index 2 is the first value after the code and the leading binder, which is the string in
      // every layout used.
      if ("refused".equals(call.get(2))) {
        // This writes the exception header that readException on the proxy side turns back into an
        // IllegalStateException.
        reply.writeException(new IllegalStateException("refused"));
      } else {
        reply.writeNoException();
        reply.writeStrongBinder(answer);
      }
      return true;
    }
  }

  @Test
  public void loaderCallsArriveInOrderAndRemoteExceptionsReachTheCaller()
    throws Exception
  {
    // Codes 4 and 2 read binder, string, int; code 8 adds a trailing binder; code 7 ends with a
    // long.
    Remote remote = new Remote("com.google.android.gms.dynamite.IDynamiteLoader", Map.of(4, "BSI", 2, "BSI", 8, "BSIB", 7, "BSIL"));
    DynamiteLoaderProxy proxy = new DynamiteLoaderProxy(remote);
    assertSame(remote.answer, proxy.createModuleContext(first, "context", 40));
    assertSame(remote.answer, proxy.getModuleVersion(first, "version", 20));
    assertSame(remote.answer, proxy.loadModuleWithLocal(first, "local", 80, second));
    assertSame(remote.answer, proxy.loadModuleWithVersion(first, "on", true, 70L));
    // The boolean arrives as an int, 1 for true and 0 for false, ahead of the long; this call
    // covers false.
    proxy.loadModuleWithVersion(first, "off", false, 71L);
    assertEquals(List.of(List.of(4, first, "context", 40), List.of(2, first, "version", 20),
      List.of(8, first, "local", 80, second), List.of(7, first, "on", 1, 70L), List.of(7, first, "off", 0, 71L)), remote.calls);
    // The remote's exception must reach the caller as the same type, not wrapped in
    // RemoteException.
    assertThrows(IllegalStateException.class, () -> proxy.createModuleContext(first, "refused", 0));
  }

  @Test
  public void loaderV2CallsArriveInOrder()
    throws Exception
  {
    // The V2 loader uses codes 2 and 3, both read as binder, string, int, binder.
    Remote remote = new Remote("com.google.android.gms.dynamite.IDynamiteLoaderV2", Map.of(2, "BSIB", 3, "BSIB"));
    DynamiteLoaderV2Proxy proxy = new DynamiteLoaderV2Proxy(remote);
    assertSame(remote.answer, proxy.createModuleContextV2(first, "context", 2, second));
    assertSame(remote.answer, proxy.loadModuleWithLocalV2(first, "local", 3, second));
    assertEquals(List.of(List.of(2, first, "context", 2, second), List.of(3, first, "local", 3, second)), remote.calls);
  }
}
