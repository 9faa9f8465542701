// Stand-in for the ad SDK's initializer; no ad service is reached.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds
{
  /** Initializes nothing and answers the listener at once. */
  public static void initialize(Context context, OnInitializationCompleteListener listener)
  {
    // The SDK answers after initialization, not during this call.
    listener.onInitializationComplete(new InitializationStatus() {});
  }
}
