/*
 * A FrameLayout whose height is capped at a fraction of the height its parent offers, minus
 * reservaArriba pixels kept free on top, but never below half of the offered height. The fraction
 * grows on short screens unless a view with a given id is visible in the parent. setReservaArriba
 * requests a new layout only when the value actually changes.
 */
package com.melsalix.chofer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

public final class FichaSobreMapa
    extends FrameLayout {

  public static final int DEFAULT_MARGIN = 0;
  public int reservaArriba;

  public FichaSobreMapa(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }

  public final int getReservaArriba() {
    return this.reservaArriba;
  }

  // Caps the height to a share of the available height, minus the space reserved on top,
  // but never below half of it.
  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int parentHeight = View.MeasureSpec.getSize(heightMeasureSpec);
    float ratio;

    ViewParent parent = this.getParent();
    ViewGroup grandParent = parent instanceof ViewGroup ? (ViewGroup) parent : null;

    ratio = 0.64F;
    View sosView = grandParent != null ? grandParent.findViewById(2131230915) : null;

    // Visibility 0 is VISIBLE. Example: 700dp at font scale 1.5 gives about 466, below 480, so the
    // ratio becomes 0.79.
    if (sosView == null || sosView.getVisibility() != 0) {
      int screenHeight = this.getResources().getConfiguration().screenHeightDp;
      float fontScale = this.getResources().getConfiguration().fontScale;

      if (screenHeight / (fontScale < 0.5F ? 0.5F : fontScale) < 480.0F) {
        ratio = 0.79F;
      }
    }

    // A zero size, as with an UNSPECIFIED spec, leaves the spec unchanged.
    if (parentHeight > 0) {
      // Example: a 1000px parent, ratio 0.64 and 100px reserved give 540px; with 200px reserved it
      // is 440px, raised to the 500px floor.
      int targetHeight = (int) (parentHeight * ratio) - this.reservaArriba;

      int minHeight = parentHeight / 2;

      // Integer.MIN_VALUE is MeasureSpec.AT_MOST, so the content may still measure shorter than
      // the cap.
      heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(targetHeight < minHeight ? minHeight : targetHeight,
          Integer.MIN_VALUE);
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public final void setReservaArriba(int value) {
    if (this.reservaArriba != value) {
      this.reservaArriba = value;
      this.requestLayout();
    }
  }
}
