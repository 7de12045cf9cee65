package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.core.splashscreen.SplashScreen;
import androidx.work.impl.model.WorkSpec;

import com.applovin.impl.a7;
import com.applovin.impl.cl;
import com.applovin.impl.co;
import com.applovin.impl.e9;
import com.applovin.impl.fe;
import com.applovin.impl.gc;
import com.applovin.impl.qh;
import com.applovin.impl.tl;
import com.applovin.impl.tr;
import com.applovin.impl.ub;
import com.calldorado.Calldorado;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.base.Function;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;
import com.rensalia.clock.Activity.NotificationPermissionActivity;
import com.rensalia.clock.Activity.SplashActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

/**
 * One type serves many callback interfaces. Methods that switch on kind pick a branch by it; the
 * other methods ignore kind.
 */
public final class DispatchingCallback implements Transformer, ActivityResultCallback, Calldorado.USALegislationDialogResult, Deferred.DeferredHandler, DoubleFunction, SplashScreen.KeepOnScreenCondition, TextInputLayout.LengthCounter, TransportScheduleCallback, Function, androidx.arch.core.util.Function, ub.b, com.applovin.impl.o2.a_2, a7.b, gc.a_2 {
    public final int kind;

    public DispatchingCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public com.applovin.impl.o2 a(Bundle bundle) {
        // Kinds 11, 24 and 25 have their own factories. Every other kind, including values not
        // listed anywhere, falls to the default.
        switch (this.kind) {
            case 11:
                return com.applovin.impl.a5.b(bundle);
            case 24:
                return cl.d(bundle);
            case 25:
                return co.d(bundle);
            default:
                return e9.b(bundle);
        }
    }

    @Override
    public void a() {
        a7.b.d();
    }

    @Override
    public void a(Object obj) {
        // Kind 10 expects the ad view type. Any other kind expects a qh.c, so a mismatched
        // argument throws ClassCastException.
        switch (this.kind) {
            case 10:
                tr.d((com.applovin.impl.adview.b) obj);
                break;
            default:
                ((qh.c) obj).b();
                break;
        }
    }

    @Override
    public void a(boolean result) {

        Log.d("RDP", "onClick: result = is data sell allowed" + result);
    }

    @Override
    public void b(Object obj) {
        // The cast runs first, so an argument that is not an ActivityResult fails here.
        ActivityResult activityResult = (ActivityResult) obj;
        int permissionState = NotificationPermissionActivity.DEFAULT_INT;
        activityResult.getClass();

    }

    @Override
    public int c(Editable editable) {
        int[][] stateSets = TextInputLayout.E0;
        // Null text counts as length 0 instead of throwing. For example, "abc" gives 3.
        if (editable != null) {
            return editable.length();
        }
        return 0;

    }

    @Override
    public void e(Exception exc) {

    }

    @Override
    public double f(double value) {
        // Identity mapping: f(0.5) returns 0.5.
        return value;
    }

    @Override
    public void handle(Provider provider) {
    }

    @Override
    public boolean shouldKeepOnScreen() {
        int splashState = SplashActivity.DEFAULT_INT;

        // Returning true every time keeps the splash screen up whenever the condition is checked.
        return true;

    }
    @Override
    public Object apply(Object obj) {
        // Kinds 13 to 22, 27 and 28 map a tl through separate helpers. Any unlisted kind reaches
        // fe.t, so it must also be given a tl.
        switch (this.kind) {
            case 0:
                return ((MessagingClientEventExtension) obj).toByteArray();
            case 8:
                // The iterator is live over the map's keys, so removing through it removes entries
                // from the map.
                return ((Map) obj).keySet().iterator();
            case 9: {
                List list = (List) obj;
                String tag = WorkSpec.y;
                ArrayList mapped;
                // A null list maps to null, not to an empty list.
                if (list != null) {
                    Iterable iterable = (Iterable) list;
                    mapped = new ArrayList<>(CollectionsKt.k(iterable, 10));
                    // converts every pojo to its work info
                    for (WorkSpec.WorkInfoPojo pojo : (Iterable<WorkSpec.WorkInfoPojo>) iterable) {
                        // Output keeps the input order, with one entry per pojo.
                        mapped.add(pojo.a());
                    }
                } else {
                    mapped = null;
                }
                return mapped;
            }
            case 13:
                return com.applovin.impl.sdk.ad.b.C(((tl) obj));
            case 14:
                return com.applovin.impl.sdk.ad.b.G(((tl) obj));
            case 15:
                return com.applovin.impl.sdk.ad.b.x(((tl) obj));
            case 16:
                return com.applovin.impl.sdk.ad.b.I(((tl) obj));
            case 17:
                return com.applovin.impl.sdk.ad.b.y(((tl) obj));
            case 18:
                return com.applovin.impl.sdk.ad.b.R(((tl) obj));

            case 19:
                return com.applovin.impl.sdk.ad.b.P(((tl) obj));
            case 20:
                return com.applovin.impl.sdk.ad.b.N(((tl) obj));
            case 21:
                return com.applovin.impl.sdk.ad.b.O(((tl) obj));
            case 22:
                return com.applovin.impl.sdk.ad.b.B(((tl) obj));
            case 27:
                return fe.y(((tl) obj));
            case 28:
                return fe.z(((tl) obj));
            default:
                return fe.t(((tl) obj));
        }
    }
}
