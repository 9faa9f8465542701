/*
 * Two groups of helpers share this class. The View helpers reach hidden View members by
 * reflection: each member is looked up once and cached in a static field with a checked flag, and
 * the helper does nothing when the lookup failed. The static class-loader helpers look for a
 * thread named GmsDynamite in a dynamiteLoader thread group under the main thread's group,
 * creating a LoaderThread when none is found, then cache that thread and return its context class
 * loader. Two recursive methods build matrices between a view's coordinates and its root's.
 */
package dynamite.loader;

import android.graphics.Matrix;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import transition.ViewUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtilsBase
  implements ViewUtils
{
  public static Method setFrameMethod;
  public static boolean setFrameChecked;
  public static Field viewFlagsField;
  public static boolean viewFlagsChecked;
  public static volatile ClassLoader classLoader;
  public static volatile Thread loaderThread;
  
  public void setViewFrame(View view, int left, int top, int right, int bottom)
  {
    // The checked flag limits the reflective lookup to the first call. After a failure,
    // setFrameMethod stays null and every later call does nothing.
    if (!setFrameChecked)
    {
      try
      {
        setFrameMethod = View.class.getDeclaredMethod("setFrame", int.class, int.class, int.class, int.class);
        setFrameMethod.setAccessible(true);
      }
      catch (NoSuchMethodException e)
      {
        Log.i("ViewUtilsBase", "Failed to retrieve setFrame method", e);
      }
      setFrameChecked = true;
    }
    if (setFrameMethod != null) {
      try
      {
        setFrameMethod.invoke(view, left, top, right, bottom);
      }
      catch (InvocationTargetException e)
      {
        // Exceptions thrown by setFrame itself are rethrown unchecked with the original cause. An
        // access failure is ignored, and the frame is left unchanged.
        throw new RuntimeException(e.getCause());
      }
      catch (IllegalAccessException e) {}
    }
  }
  
  public static synchronized ClassLoader getDynamiteClassLoader()
  {
    // A null result is not cached, so a later call tries again, for example once the loader thread
    // has a context class loader.
    if (classLoader == null) {
      classLoader = loadContextClassLoader();
    }
    return classLoader;
  }

  public static synchronized Thread getDynamiteThread()
  {
    // Everything is searched for or created under the main thread's group. If it has none, null is
    // returned.
    ThreadGroup mainGroup = Looper.getMainLooper().getThread().getThreadGroup();
    if (mainGroup == null) {
      return null;
    }
    // Locks on the Void class object as well as this class's monitor, so any code in the process
    // that synchronizes on Void.class also waits while groups are searched or created.
    synchronized (Void.class)
    {
      Thread thread = null;
      try
      {
        // activeGroupCount sizes the array, and enumerate fills it, nested subgroups included. The
        // loop keeps the first group named dynamiteLoader.
        int groupCount = mainGroup.activeGroupCount();
        ThreadGroup[] groups = new ThreadGroup[groupCount];
        mainGroup.enumerate(groups);
        ThreadGroup loaderGroup = null;
        for (int i = 0; i < groupCount; i++) {
          if ("dynamiteLoader".equals(groups[i].getName())) {
            loaderGroup = groups[i];
            break;
          }
        }
        if (loaderGroup == null)
        {
          // Created under the main group when absent, so the next call finds it by name.
          loaderGroup = new ThreadGroup(mainGroup, "dynamiteLoader");
        }
        int threadCount = loaderGroup.activeCount();
        Thread[] threads = new Thread[threadCount];
        loaderGroup.enumerate(threads);
        for (int i = 0; i < threadCount; i++) {
          if ("GmsDynamite".equals(threads[i].getName())) {
            thread = threads[i];
            break;
          }
        }
        // A new LoaderThread gets a null context class loader before it starts, so
        // loadContextClassLoader returns null for it unless that loader is set later.
        if (thread == null)
        {
          thread = new LoaderThread(loaderGroup);
          thread.setContextClassLoader(null);
          thread.start();
        }
      }
      catch (SecurityException e)
      {
        // A thread created before the failure is still returned
        Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup " + e.getMessage());
      }
      return thread;
    }
  }
  
  public static synchronized ClassLoader loadContextClassLoader()
  {
    // The thread is looked up only while none is cached, and once cached it is reused. A null from
    // getDynamiteThread leaves the field unset, so the next call retries.
    if (loaderThread == null)
    {
      loaderThread = getDynamiteThread();
      if (loaderThread == null) {
        return null;
      }
    }
    synchronized (loaderThread)
    {
      ClassLoader contextClassLoader;
      try
      {
        // Reads the thread's current context class loader under the thread's own monitor; a
        // SecurityException yields null.
        contextClassLoader = loaderThread.getContextClassLoader();
      }
      catch (SecurityException e)
      {
        Log.w("DynamiteLoaderV2CL", "Failed to get thread context classloader " + e.getMessage());
        contextClassLoader = null;
      }
      return contextClassLoader;
    }
  }
  
  public void setViewVisibility(View view, int visibility)
  {
    // Same look-up-once pattern as setViewFrame, for the hidden mViewFlags field; this writes the
    // flags directly instead of going through View.setVisibility.
    if (!viewFlagsChecked) {
      try
      {
        viewFlagsField = View.class.getDeclaredField("mViewFlags");
        viewFlagsField.setAccessible(true);
      }
      catch (NoSuchFieldException e)
      {
        Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
      }
      viewFlagsChecked = true;
    }
    if (viewFlagsField != null) {
      try
      {
        // Mask 0xFFFFFFF3 clears bits 0x4 and 0x8, the bits of View.INVISIBLE (4) and View.GONE
        // (8), before OR-ing in the new value. For example, flags 0x1C with visibility 4 gives
        // 0x10 | 4 = 0x14. Any visibility bits outside 0xC would land in other flags.
        int flags = viewFlagsField.getInt(view);
        // Replace the visibility bits of mViewFlags
        viewFlagsField.setInt(view, flags & 0xFFFFFFF3 | visibility);
      }
      catch (IllegalAccessException e) {}
    }
  }
  
  public void computeMatrixFromRoot(View view, Matrix matrix)
  {
    // Maps the view's local coordinates to the root's. Recursion handles the ancestors first, and
    // each pre-operation acts on points before the ones already in the matrix. A point therefore
    // goes through the view's own matrix, then its left/top offset, then minus the parent's
    // scroll, then the ancestors. Example: parent at (0,0) scrolled by (0,50), view at left 10,
    // top 100 with identity matrix; local (0,0) becomes (10,100), then (10,50).
    ViewParent viewParent = view.getParent();
    if (viewParent instanceof View)
    {
      View parentView = (View)viewParent;
      computeMatrixFromRoot(parentView, matrix);
      matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
    }
    matrix.preTranslate(view.getLeft(), view.getTop());
    Matrix viewMatrix = view.getMatrix();
    if (!viewMatrix.isIdentity()) {
      matrix.preConcat(viewMatrix);
    }
  }
  
  /**
   * Reverse of computeMatrixFromRoot: post-operations act after those already in the matrix. A
   * root point goes down through the ancestors, gains the parent's scroll, loses left/top, then
   * gets the inverse of the view's matrix. In the same example, root (10,50) becomes (10,100),
   * then local (0,0).
   */
  public void computeMatrixToRoot(View view, Matrix matrix)
  {
    ViewParent viewParent = view.getParent();
    if (viewParent instanceof View)
    {
      View parentView = (View)viewParent;
      computeMatrixToRoot(parentView, matrix);
      matrix.postTranslate(parentView.getScrollX(), parentView.getScrollY());
    }
    matrix.postTranslate(-view.getLeft(), -view.getTop());
    Matrix viewMatrix = view.getMatrix();
    if (!viewMatrix.isIdentity())
    {
      Matrix inverse = new Matrix();
      // A non-invertible view matrix, such as one with zero scale, is skipped, so the result then
      // lacks that view's own transform.
      if (viewMatrix.invert(inverse)) {
        matrix.postConcat(inverse);
      }
    }
  }
}
