package com.rensalia.clock.Adapter;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class AlarmRecordAdapter$19
  extends Animation
{
  /**
   * Reports that this animation changes the animated view's bounds, not only its drawing.
   */
  @Override
  public final boolean willChangeBounds()
  {
    return true;
  }

  @Override
  public final void applyTransformation(float paramFloat, Transformation paramTransformation)
  {
    throw null;
  }
}
