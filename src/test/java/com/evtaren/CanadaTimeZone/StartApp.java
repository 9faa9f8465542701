/*
 * Runs the app as a launcher would. launch resolves the package's launch intent to its activity
 * class and drives it through setup; ScreensTest reuses it. The start test then lets the clocks
 * run for three seconds, prints every TextView depth first, and renders the window to a PNG.
 */
package com.evtaren.CanadaTimeZone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start in Robolectric (see the README): launches the package as a launcher would, lets
 * the clocks tick, prints the texts on the screen and saves it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
  /** Starts the package's launcher activity, as a launcher would. */
  static ActivityController<? extends Activity> launch()
    throws Exception
  {
    String pkg = RuntimeEnvironment.getApplication().getPackageName();
    // getLaunchIntentForPackage gives null when no activity is marked as launcher, and the next
    // line then throws.
    Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
    Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    // setup runs create, start, postCreate, resume and visible, so the returned screen is shown
    // and laid out.
    return Robolectric.buildActivity(launcher, intent).setup();
  }

  @Test
  public void start()
    throws Exception
  {
    Activity activity = launch().get();
    // Three one-second sleeps, each followed by running the main looper's queue, let the clocks
    // advance before the capture.
    for (int second = 0; second < 3; second++)
    {
      Thread.sleep(1000);
      shadowOf(Looper.getMainLooper()).idle();
    }
    View root = activity.getWindow().getDecorView();
    print(root);
    // The decor view must already have a size; a width or height of zero makes createBitmap throw.
    Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(screen));
    // The path is relative to the working directory, and target must exist or opening the stream
    // throws FileNotFoundException.
    try (FileOutputStream out = new FileOutputStream("target/screen.png"))
    {
      screen.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  private static void print(View view)
  {
    if (view instanceof TextView) {
      System.out.println(((TextView)view).getText());
    }
    // Recurses only into ViewGroups; for any other view the loop condition fails at once.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup)view).getChildCount(); i++) {
      print(((ViewGroup)view).getChildAt(i));
    }
  }
}
