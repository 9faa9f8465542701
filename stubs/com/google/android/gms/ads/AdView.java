// Stand-in for the ad SDK's banner view; no ad service is reached. It shows as a plain grey strip.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView
  extends View
{
  /** The last request handed to loadAd(), kept so that a caller can see an ad was asked for. */
  public AdRequest request;

  public AdView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    setBackgroundColor(Color.LTGRAY);
  }

  /** Loads an ad: the stand-in only keeps the request. */
  public void loadAd(AdRequest adRequest)
  {
    // Checks no ad size or unit id, which the SDK's loadAd requires.
    request = adRequest;
  }
}
