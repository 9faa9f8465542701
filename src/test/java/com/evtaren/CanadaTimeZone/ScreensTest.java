/*
 * Robolectric tests of the app's two screens, each started through StartApp.launch as a launcher
 * would. They cover the main screen's nine zone clocks and the end of its ticker thread, its
 * looping video and ad request, and its help toast. They also cover the button that opens the maps
 * screen, whose back action returns to the main screen.
 */
package com.evtaren.CanadaTimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Set;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** The two screens, started as the manifest joins them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest
{
  /**
   * Zones in the order of the views current_time_view1 to current_time_view9, since each text is
   * parsed in the zone at the same index; reordering either side breaks the test.
   */
  private static final String[] ZONES = { "Canada/Atlantic", "Canada/Central", "America/Regina",
    "Canada/Eastern", "Canada/Mountain", "Canada/Newfoundland", "Canada/Pacific", "Canada/Saskatchewan",
    "Canada/Yukon" };

  /**
   * Sleeps in real time, because the ticker runs on its own thread. It then runs what the main
   * looper has queued, so that updates sent from that thread reach the views before they are read.
   */
  private static void tick()
    throws InterruptedException
  {
    Thread.sleep(1300);
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void clocksShowEachZoneTickAndStopWithTheScreen()
    throws Exception
  {
    // Threads alive before launch, so that the ticker can be picked out afterwards as a new
    // thread.
    Set<Thread> before = Thread.getAllStackTraces().keySet();
    ActivityController<? extends Activity> controller = StartApp.launch();
    Activity activity = controller.get();
    tick();
    String[] first = new String[9];
    for (int i = 0; i < 9; i++)
    {
      // Ids are looked up by name from the numbered pattern; i + 1 because the names start at 1.
      int id = activity.getResources().getIdentifier("current_time_view" + (i + 1), "id", activity.getPackageName());
      first[i] = ((TextView)activity.findViewById(id)).getText().toString();
      // The pattern must match the screen text exactly, including the double space and the spaces
      // around the colons, or parse throws ParseException.
      SimpleDateFormat format = new SimpleDateFormat("MMM dd yyyy  hh: mm : ss a");
      format.setTimeZone(TimeZone.getTimeZone(ZONES[i]));
      long shown = format.parse(first[i]).getTime();
      // Example: text set 1.3 s ago and cut to the second can read back up to 2.3 s behind, which
      // is still under the 3000 ms allowed.
      assertTrue(ZONES[i] + ": " + first[i], Math.abs(System.currentTimeMillis() - shown) < 3000);
    }
    tick();
    // A second tick must change the first clock, proving that it keeps updating rather than being
    // set once.
    assertNotEquals(first[0], ((TextView)activity.findViewById(R.id.current_time_view1)).getText().toString());

    Thread ticker = null;
    for (Thread thread : Thread.getAllStackTraces().keySet()) {
      // getEnclosingClass is MainActivity only for a Thread subclass declared inside it; a plain
      // Thread running a Runnable would not match.
      if (!before.contains(thread) && thread.getClass().getEnclosingClass() == MainActivity.class) {
        ticker = thread;
      }
    }
    // The full teardown is what must stop the ticker; join waits up to 3 s for it before isAlive
    // is checked.
    controller.pause().stop().destroy();
    ticker.join(3000);
    assertFalse(ticker.isAlive());
  }

  @Test
  public void videoLoopsTheRawClipAndAdIsRequested()
    throws Exception
  {
    Activity activity = StartApp.launch().get();
    ShadowVideoView video = shadowOf((VideoView)activity.findViewById(R.id.videoView));
    // The URI is built from the package name and the raw resource id, and playback must already
    // have been started.
    assertEquals("android.resource://com.evtaren.CanadaTimeZone/" + R.raw.test2, video.getVideoURIString());
    assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    MediaPlayer player = new MediaPlayer();
    // The stored prepared listener is called by hand with a fresh player; the app must turn
    // looping on for whatever player it is given.
    video.getOnPreparedListener().onPrepared(player);
    assertTrue(player.isLooping());
    // request is set by AdView.loadAd, so non-null means the screen asked for an ad.
    assertNotNull(((AdView)activity.findViewById(R.id.adView)).request);
  }

  @Test
  public void helpItemShowsTheToast()
    throws Exception
  {
    Activity activity = StartApp.launch().get();
    // The menu that Robolectric built during setup must contain R.id.help.
    MenuItem help = shadowOf(activity).getOptionsMenu().findItem(R.id.help);
    activity.onOptionsItemSelected(help);
    assertEquals("All Rights Reserved \u00a9 Sample Studio 2021", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void mapsButtonOpensBothMapsAndBackReturns()
    throws Exception
  {
    Activity main = StartApp.launch().get();
    main.findViewById(R.id.ham1).performClick();
    Intent next = shadowOf(main).getNextStartedActivity();
    // The maps screen is built from the started intent itself, so whatever the click put into it
    // reaches the screen.
    Activity maps = Robolectric.buildActivity(NewActivity.class, next).setup().get();
    // Reads the top-left pixel of each image, so each ImageView must hold a BitmapDrawable or the
    // cast in pixel fails.
    assertEquals(0xFF2E7D32, pixel(maps, R.id.iv1));
    assertEquals(0xFF1565C0, pixel(maps, R.id.iv2));
    assertNotNull(((AdView)maps.findViewById(R.id.adView)).request);

    // Back on the maps screen must start MainActivity again and finish this screen; back on the
    // main screen must move the task back and finish.
    maps.onBackPressed();
    assertEquals(MainActivity.class.getName(), shadowOf(maps).getNextStartedActivity().getComponent().getClassName());
    assertTrue(maps.isFinishing());

    main.onBackPressed();
    assertTrue(shadowOf(main).isTaskMovedToBack());
    assertTrue(main.isFinishing());
  }

  private static int pixel(Activity activity, int id)
  {
    return ((BitmapDrawable)((ImageView)activity.findViewById(id)).getDrawable()).getBitmap().getPixel(0, 0);
  }
}
