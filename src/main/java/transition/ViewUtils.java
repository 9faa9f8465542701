/*
 * Declares the frame, visibility and root-relative matrix operations that ViewUtilsBase carries
 * out on views.
 */
package transition;

import android.graphics.Matrix;
import android.view.View;

/**
 * The view operations that transitions need from a view beyond its public API.
 */
public interface ViewUtils
{
  void setViewFrame(View view, int left, int top, int right, int bottom);

  void setViewVisibility(View view, int visibility);

  void computeMatrixFromRoot(View view, Matrix matrix);

  void computeMatrixToRoot(View view, Matrix matrix);
}
