// Stand-in for the ad SDK's ad request and its builder; both carry nothing.
package com.google.android.gms.ads;

public final class AdRequest
{
  private AdRequest(Builder builder) {}

  public static final class Builder
  {
    public AdRequest build()
    {
      return new AdRequest(this);
    }
  }
}
