package com.rensalia.clock.Adapter;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class AlarmRecordAdapter$22
  extends Animation
{
  /**
   * Reports that this animation changes the animated view's bounds, not just how it is drawn.
   */
  @Override
  public final boolean willChangeBounds()
  {
    return true;
  }

  @Override
  public final void applyTransformation(float paramFloat, Transformation paramTransformation)
  {
    if (paramFloat == 1.0F)
    {
      throw null;
    }
    throw null;
  }
}
