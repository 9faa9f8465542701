package base;

import android.app.Activity;

/**
 * The base of both screens. Every member they call is Activity's own, so it adds nothing.
 */
public class BaseActivity
  extends Activity
{
}
