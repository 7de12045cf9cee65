// Stand-in for the Google Mobile Ads SDK interface com.google.android.gms.ads.MediaContent: the
// media of a native ad (the stand-in's native ads have none).
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public interface MediaContent {
    Drawable getMainImage();
}
