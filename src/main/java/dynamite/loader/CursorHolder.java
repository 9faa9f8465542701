/*
 * Holds one Cursor; both constructors leave it null.
 */
package dynamite.loader;

import android.database.Cursor;

import proxy.ProxyConfig;

public final class CursorHolder
{
  public Cursor cursor;

  public CursorHolder() {}

  public CursorHolder(ProxyConfig config) {}
}
