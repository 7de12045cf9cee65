/*
 * Static wrappers over newer window, content and translation APIs: rounded corners from window
 * insets, content info builders, and view translation requests and responses keyed by the text
 * value.
 */
package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.os.OutcomeReceiver;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;
import android.view.autofill.AutofillId;
import android.view.translation.TranslationRequestValue;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationRequest;
import android.view.translation.ViewTranslationResponse;

public abstract class WindowApiHelper {
    public static RoundedCorner getRoundedCorner(WindowInsets windowInsets) {
        // Both corner getters use fixed position constants, 1 here and 0 in getRoundedCorner2; the
        // result is null when the display reports no corner there.
        return windowInsets.getRoundedCorner(1);
    }

    public static OutcomeReceiver asOutcomeReceiver(Object obj) {
        // Unchecked cast; an object that does not implement OutcomeReceiver throws
        // ClassCastException here.
        return (OutcomeReceiver) obj;
    }

    /**
     * The builder keeps the clip data and source as given; flags, link and extras are added
     * afterwards through the setters below.
     */
    public static ContentInfo.Builder newContentInfoBuilder(ClipData clipData, int source) {
        return new ContentInfo.Builder(clipData, source);
    }

    public static RoundedCorner getRoundedCorner2(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(0);
    }

    public static TranslationResponseValue getTextValue(ViewTranslationResponse viewTranslationResponse) {
        // Reads the response value under the fixed key android:text, the same key setTextValue
        // writes on requests.
        return viewTranslationResponse.getValue("android:text");
    }

    public static ViewTranslationRequest.Builder newViewTranslationRequestBuilder(AutofillId autofillId, long virtualChildId) {
        return new ViewTranslationRequest.Builder(autofillId, virtualChildId);
    }

    public static void noop() {
    }

    public static void setFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle bundle) {
        builder.setExtras(bundle);
    }

    public static void setTextValue(ViewTranslationRequest.Builder builder, TranslationRequestValue translationRequestValue) {
        builder.setValue("android:text", translationRequestValue);
    }
}
