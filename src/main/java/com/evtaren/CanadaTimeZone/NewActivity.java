/*
 * Second screen with a banner ad and two zoomable PhotoView images, showing the day and std
 * drawables. onCreate sets them up, and Back returns to MainActivity.
 */
package com.evtaren.CanadaTimeZone;

import android.content.Intent;
import android.os.Bundle;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import base.BaseActivity;

public class NewActivity extends BaseActivity
{
  @Override
  public final void onBackPressed()
  {
    // Back explicitly starts MainActivity and then finishes this screen, so this screen does not
    // stay in the back stack.
    startActivity(new Intent(this, MainActivity.class));
    finish();
  }
  
  public AdView adView;

  @Override
  public final void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.activity_new);

    // Same ad setup as MainActivity: an empty completion listener, then one banner request issued
    // right away.
    MobileAds.initialize(this, new OnInitializationCompleteListener()
    {
      @Override
      public final void onInitializationComplete(InitializationStatus status) {}
    });
    adView =  findViewById(R.id.adView);
    AdRequest adRequest = new AdRequest.Builder().build();
    adView.loadAd(adRequest);
    PhotoView photoView = findViewById(R.id.iv1);
    photoView.setImageResource(R.drawable.day);
    PhotoView photoView2 = findViewById(R.id.iv2);
    photoView2.setImageResource(R.drawable.std);
  }
}
