/*
 * Main screen that shows the current time in nine Canadian time zones, plays a looping bundled
 * video, loads a banner ad, and offers a help menu and an image button that opens NewActivity.
 * onCreate wires up the views and starts a background thread, stored in ticker, that hands a
 * refresh to the UI thread once a second. onDestroy interrupts that thread, so the two methods
 * must stay paired. Each refresh formats the same current instant nine times, changing only the
 * zone set on the formatter, and writes the text into nine TextViews of the layout.
 */
package com.evtaren.CanadaTimeZone;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import base.BaseActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class MainActivity
  extends BaseActivity
{
  @Override
  public final void onBackPressed()
  {
    // Sends the whole task to the background first; finishAffinity then finishes this activity and
    // any below it in the task with the same affinity, so Back leaves the app instead of returning
    // to an earlier screen.
    moveTaskToBack(true);
    finishAffinity();
  }

  /**
   * Banner view from the layout; assigned in onCreate and sent one ad request there.
   */
  public AdView adView;

  /**
   * Refresh thread, created and started in every onCreate, which always runs before onDestroy
   * dereferences it.
   */
  private Thread ticker;

  @Override
  protected final void onDestroy()
  {
    // Interrupting wakes the ticker from its sleep or makes its next isInterrupted check fail,
    // which ends the loop. Without this the thread would keep running and keep a reference to the
    // activity through its anonymous classes.
    ticker.interrupt();
    super.onDestroy();
  }
  
  @Override
  public final boolean onCreateOptionsMenu(Menu menu){
    // Adds the items from the main_activity_menu resource before the superclass sees the menu.
    getMenuInflater().inflate(R.menu.main_activity_menu, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item)
  {
    // Only the help item has its own action, a long toast with the rights notice. Every item, help
    // included, is still passed to the superclass, so its default handling and return value apply.
    if (item.getItemId() == R.id.help) {
      Toast.makeText(this, "All Rights Reserved \u00a9 Sample Studio 2021", Toast.LENGTH_LONG).show();
    }
    return super.onOptionsItemSelected(item);
  }
  
  @Override
  public final void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.activity_main);
    
    // Starts the Mobile Ads SDK. The completion listener is empty, and the ad request below is
    // issued right away rather than after initialization finishes.
    MobileAds.initialize(this, new OnInitializationCompleteListener()
    {
      @Override
      public final void onInitializationComplete(InitializationStatus status) {}
    });
    adView =  findViewById(R.id.adView);
    AdRequest adRequest = new AdRequest.Builder().build();
    adView.loadAd(adRequest);
    VideoView videoView = findViewById(R.id.videoView);
    // Builds an android.resource URI from the package name and the numeric id of raw resource
    // test2, so VideoView plays the video straight from the app package.
    videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.test2));
    videoView.start();
    // The MediaPlayer is only exposed once the video is prepared, so looping is switched on here.
    // The video then restarts at its end until the view is torn down.
    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
    {
      public final void onPrepared(MediaPlayer player)
      {
        player.setLooping(true);
      }
    });
    ImageView imageView = findViewById(R.id.ham1);
    // Tapping the ham1 image opens NewActivity on top of this one. This activity is not finished,
    // so its ticker keeps running underneath.
    imageView.setOnClickListener(new View.OnClickListener()
    {
      public final void onClick(View view)
      {
        Intent intent = new Intent(MainActivity.this, NewActivity.class);
        startActivity(intent);
      }
    });
    // Background ticker. It sleeps one second, then posts a refresh of all nine clocks to the UI
    // thread, so the first values appear after about a second. It ends only when interrupted, which
    // onDestroy does.
    ticker = new Thread()
    {
      public final void run() {
        // Each pass either sleeps, posts one refresh and continues, or falls through to the return
        // below. The only ways out are the interrupt flag seen by the check or an
        // InterruptedException thrown by sleep.
        for (;;)
        {
          try
          {
            if (!isInterrupted())
            {
              sleep(1000L);
              // findViewById and setText must run on the UI thread, so the formatting and view
              // updates are posted there instead of being done on the ticker.
              runOnUiThread(new Runnable()
              {
                public final void run()
                {
                  // Calendar.getInstance(tz).getTime() gives the current instant, which does not
                  // depend on the zone. The zone takes effect only through setTimeZone on the
                  // formatter, and that second lookup picks the displayed offset. Each later block
                  // repeats this pattern with its own view id and zone id.
                  TextView t1 = findViewById(R.id.current_time_view1);
                  TimeZone tz1 = TimeZone.getTimeZone("Canada/Atlantic");
                  Calendar cal1 = Calendar.getInstance(tz1);
                  Date date = cal1.getTime();
                  // Abbreviated month, day and four-digit year, then a 12-hour clock (hh runs 01
                  // to 12) with spaced colons and an AM/PM marker. No zone is shown. Month and
                  // marker text follow the device's default locale, since no Locale is passed.
                  String format = "MMM dd yyyy  hh: mm : ss a";
                  DateFormat df = new SimpleDateFormat(format);
                  TimeZone cTz = TimeZone.getTimeZone("Canada/Atlantic");
                  df.setTimeZone(cTz);
                  t1.setText(df.format(date));


                  TextView t2 = findViewById(R.id.current_time_view2);
                  TimeZone b2 = TimeZone.getTimeZone("Canada/Central");
                  Calendar c2 = Calendar.getInstance(b2);
                  Date date2 = c2.getTime();
                  String format2 = "MMM dd yyyy  hh: mm : ss a";
                  DateFormat df2 = new SimpleDateFormat(format2);
                  TimeZone cTz2 = TimeZone.getTimeZone("Canada/Central");
                  df2.setTimeZone(cTz2);
                  t2.setText(df2.format(date2));

                  TextView t3 = findViewById(R.id.current_time_view3);
                  // America/Regina keeps Central Standard Time all year with no daylight saving,
                  // unlike Canada/Central above. Canada/Saskatchewan in the eighth block is an
                  // alias of the same zone in the tz database, so those two views normally show
                  // the same text.
                  TimeZone b3 = TimeZone.getTimeZone("America/Regina");
                  Calendar c3 = Calendar.getInstance(b3);
                  Date date3 = c3.getTime();
                  String format3 = "MMM dd yyyy  hh: mm : ss a";
                  DateFormat df3 = new SimpleDateFormat(format3);
                  TimeZone cTz3 = TimeZone.getTimeZone("America/Regina");
                  df3.setTimeZone(cTz3);
                  t3.setText(df3.format(date3));


                  TextView t4 = findViewById(R.id.current_time_view4);
                  TimeZone b4 = TimeZone.getTimeZone("Canada/Eastern");
                  Calendar c4 = Calendar.getInstance(b4);
                  Date date4 = c4.getTime();
                  String format4 = "MMM dd yyyy  hh: mm : ss a";
                  DateFormat df4 = new SimpleDateFormat(format4);
                  TimeZone cTz4 = TimeZone.getTimeZone("Canada/Eastern");
                  df4.setTimeZone(cTz4);
                  t4.setText(df4.format(date4));

                  TextView t5 = findViewById(R.id.current_time_view5);
                  TimeZone b5 = TimeZone.getTimeZone("Canada/Mountain");
                  Calendar c5 = Calendar.getInstance(b5);
                  Date date5 = c5.getTime();
                  String format5 = "MMM dd yyyy  hh: mm : ss a";
                  DateFormat df5 = new SimpleDateFormat(format5);
                  TimeZone cTz5 = TimeZone.getTimeZone("Canada/Mountain");
                  df5.setTimeZone(cTz5);
                  t5.setText(df5.format(date5));

                  TextView t6 = findViewById(R.id.current_time_view6);
                  // Newfoundland's offset includes a half hour, so its minute field is 30 off from
                  // the other views.
                  TimeZone b6 = TimeZone.getTimeZone("Canada/Newfoundland");
                  Calendar c6 = Calendar.getInstance(b6);
                  Date date6 = c6.getTime();
                  String format6 = "MMM dd yyyy  hh: mm : ss a";
                  DateFormat df6 = new SimpleDateFormat(format6);
                  TimeZone cTz6 = TimeZone.getTimeZone("Canada/Newfoundland");
                  df6.setTimeZone(cTz6);
                  t6.setText(df6.format(date6));

                  TextView t7 = findViewById(R.id.current_time_view7);
                  TimeZone b7 = TimeZone.getTimeZone("Canada/Pacific");
                  Calendar c7 = Calendar.getInstance(b7);
                  Date date7 = c7.getTime();
                  String format7 = "MMM dd yyyy  hh: mm : ss a";
                  DateFormat df7 = new SimpleDateFormat(format7);
                  TimeZone cTz7 = TimeZone.getTimeZone("Canada/Pacific");
                  df7.setTimeZone(cTz7);
                  t7.setText(df7.format(date7));

                  TextView t8 = findViewById(R.id.current_time_view8);
                  TimeZone b8 = TimeZone.getTimeZone("Canada/Saskatchewan");
                  Calendar c8 = Calendar.getInstance(b8);
                  Date date8 = c8.getTime();
                  String format8 = "MMM dd yyyy  hh: mm : ss a";
                  DateFormat df8 = new SimpleDateFormat(format8);
                  TimeZone cTz8 = TimeZone.getTimeZone("Canada/Saskatchewan");
                  df8.setTimeZone(cTz8);
                  t8.setText(df8.format(date8));

                  TextView t9 = findViewById(R.id.current_time_view9);
                  TimeZone b9 = TimeZone.getTimeZone("Canada/Yukon");
                  Calendar c9 = Calendar.getInstance(b9);
                  Date date9 = c9.getTime();
                  String format9 = "MMM dd yyyy  hh: mm : ss a";
                  DateFormat df9 = new SimpleDateFormat(format9);
                  TimeZone cTz9 = TimeZone.getTimeZone("Canada/Yukon");
                  df9.setTimeZone(cTz9);
                  t9.setText(df9.format(date9));

                }
              });
              continue;
            }
          }
          catch (InterruptedException e) {}
          // Reached when the check above sees the interrupt flag or when sleep was interrupted and
          // the swallowed exception lands here; either way the thread ends.
          return;
        }
      }
    };
    ticker.start();
  }
}
