// Stand-in for the ad SDK's initializer; no ad service is reached.
package ads;

import android.content.Context;

import listener.InitListener;

public final class MobileAdsInitializer
{
  /** Initializes nothing and answers the listener at once. */
  public static void initialize(Context context, InitListener listener)
  {
    listener.onInitialized();
  }
}
