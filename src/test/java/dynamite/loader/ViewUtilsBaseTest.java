/*
 * Exercises ViewUtilsBase through the ViewUtils interface on real framework views under
 * Robolectric. It also checks the static access to the long-lived GmsDynamite thread and to the
 * class loader stored on it.
 */
package dynamite.loader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import transition.ViewUtils;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilsBaseTest
{
  /**
   * JUnit makes a new instance for each test, so every test starts with its own unattached view.
   */
  private final ViewUtils utils = new ViewUtilsBase();
  private final View view = new View(RuntimeEnvironment.getApplication());

  @Test
  public void setViewFrameGivesTheViewItsBounds()
  {
    utils.setViewFrame(view, 10, 20, 110, 220);
    // Right and bottom are edges, not sizes: the view comes out 100 wide and 200 high.
    assertArrayEquals(new int[] { 10, 20, 110, 220 }, new int[] { view.getLeft(), view.getTop(), view.getRight(), view.getBottom() });
  }

  @Test
  public void setViewVisibilityReplacesTheVisibilityBits()
  {
    utils.setViewVisibility(view, View.INVISIBLE);
    assertEquals(View.INVISIBLE, view.getVisibility());
    utils.setViewVisibility(view, View.VISIBLE);
    assertEquals(View.VISIBLE, view.getVisibility());
  }

  @Test
  public void matricesMapAChildInAScrolledParentToTheRootAndBack()
  {
    FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
    parent.addView(view);
    parent.layout(0, 0, 500, 1000);
    view.layout(0, 250, 100, 350);
    // The child's top is 250 in the parent, and scrolling the parent by 100 moves it up, so its
    // origin lies at 150 in root coordinates.
    parent.scrollTo(0, 100);

    Matrix fromRoot = new Matrix();
    utils.computeMatrixFromRoot(view, fromRoot);
    float[] point = { 0, 0 };
    fromRoot.mapPoints(point);
    // computeMatrixFromRoot's matrix takes the child's origin to (0, 150), and
    // computeMatrixToRoot's brings that point back to (0, 0), so here the two undo each other.
    assertArrayEquals(new float[] { 0, 150 }, point, 0f);

    Matrix toRoot = new Matrix();
    utils.computeMatrixToRoot(view, toRoot);
    toRoot.mapPoints(point);
    assertArrayEquals(new float[] { 0, 0 }, point, 0f);
  }

  @Test
  public void loaderThreadIsFoundAgainAndCarriesTheClassLoader()
  {
    // Must give a live thread in a group named dynamiteLoader under the main thread's group, and
    // the same thread on the next call.
    Thread thread = ViewUtilsBase.getDynamiteThread();
    assertTrue(thread.isAlive());
    assertEquals("GmsDynamite", thread.getName());
    assertEquals("dynamiteLoader", thread.getThreadGroup().getName());
    assertSame(Looper.getMainLooper().getThread().getThreadGroup(), thread.getThreadGroup().getParent());
    assertSame(thread, ViewUtilsBase.getDynamiteThread());

    // No class loader is expected before one is set; after that, getDynamiteClassLoader must
    // return the thread's context class loader.
    assertNull(ViewUtilsBase.getDynamiteClassLoader());
    ClassLoader loader = new ClassLoader() {};
    thread.setContextClassLoader(loader);
    assertSame(loader, ViewUtilsBase.getDynamiteClassLoader());
  }
}
