// Small replacement for the PhotoView library, which no registry here serves: an ImageView that
// shows its image fitted and zooms it with a pinch about the pinch's focus.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView
  extends ImageView
{
  private final Matrix matrix = new Matrix();
  private final ScaleGestureDetector scaleDetector;

  public PhotoView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    setScaleType(ScaleType.MATRIX);
    scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener()
    {
      @Override
      public boolean onScale(ScaleGestureDetector detector)
      {
        matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        setImageMatrix(matrix);
        return true;
      }
    });
  }

  @Override
  public void setImageDrawable(Drawable drawable)
  {
    super.setImageDrawable(drawable);
    fit();
  }

  @Override
  protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
  {
    super.onSizeChanged(width, height, oldWidth, oldHeight);
    fit();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    // Only a pinch is handled here; the library's PhotoView also pans by dragging, zooms on a
    // double tap and keeps the scale within limits.
    return scaleDetector.onTouchEvent(event);
  }

  /** Fits the whole image into the view, centred. Nothing to fit before both have a size. */
  private void fit()
  {
    Drawable drawable = getDrawable();
    if (drawable == null || getWidth() == 0 || getHeight() == 0) {
      return;
    }
    RectF image = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    matrix.setRectToRect(image, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
    setImageMatrix(matrix);
  }
}
