/*
 * Static helpers that each wrap one short step: building strings by concatenation or by appending
 * to a StringBuilder, putting values into maps and bundles, and sending messages to several
 * loggers. No method keeps state, and builders, maps and bundles passed in are changed in place.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;
import android.widget.TextView;

import com.applovin.impl.oc;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sj;
import com.calldorado.CalldoradoApplication;
import com.calldorado.log.QI_;
import com.calldorado.ui.settings.SettingsActivity;
import com.google.android.gms.ads.internal.zzv;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzdo;
import com.google.android.gms.internal.ads.zzgww;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CommonUtils {

    public static int sumOfThree(int lhs1, int lhs2, int pair) {
        // Only lhs1 goes through zzgww.zzD, and the sum uses int arithmetic, so overflow wraps.
        return zzgww.zzD(lhs1) + lhs2 + pair;
    }
    public static int hashCombine(int h1, int h2, boolean extra) {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so h1 1, h2 31 and extra true
        // give (1231 + 1) * 31 = 38192.
        return (Boolean.hashCode(extra) + h1) * h2;
    }
    public static sj timedValue(TimeUnit unit, long value, String key) {
        // The value is converted to milliseconds first, so TimeUnit.SECONDS and 5 store 5000 as a
        // Long. toMillis saturates at Long.MAX_VALUE instead of overflowing.
        return sj.a(key, Long.valueOf(unit.toMillis(value)));
    }
    public static IObjectWrapper readWrapper(Parcel source) {
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(source.readStrongBinder());
        // The parcel is recycled once the binder is read, so the caller must not touch it
        // afterwards.
        source.recycle();
        return result;
    }
    public static String buildMessage(com.applovin.impl.mediation.g source, StringBuilder sb, String label, Bundle bundle) {
        // Appends to the caller's builder, so the returned text includes whatever the builder
        // already held.
        sb.append(com.applovin.impl.mediation.g.c(source));
        sb.append(label);
        sb.append(bundle);
        return sb.toString();
    }
    public static String appendErrorMessage(Exception error, StringBuilder sb) {
        sb.append(error.getMessage());
        return sb.toString();
    }
    public static String concatAll(String prefix, String infix, String middle, String suffix) {
        return prefix + infix + middle + suffix;
    }
    public static String appendBoth(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }
    public static StringBuilder buildLabel(String prefix, String suffix, long value) {
        // For example, prefix "wait ", value 30 and suffix " ms" give "wait 30 ms".
        return new StringBuilder(prefix).append(value).append(suffix);
    }
    public static JSONArray getJsonArray(String key, JSONObject source) {
        // A new empty JSONArray is passed as the default value for JsonUtils.
        return JsonUtils.getJSONArray(source, key, new JSONArray());
    }
    public static void putColor(int r, int g, int b, HashMap map, String key) {
        // Color.rgb sets alpha to 255, so 255, 0, 0 stores -65536 (0xFFFF0000) as a boxed Integer.
        map.put(key, Color.rgb(r, g, b));
    }
    public static void logWithCode(int code, String prefix, String tag) {
        oc.d(tag, new StringBuilder(prefix).append(code).toString());
    }
    public static void putIntPair(int v1, HashMap map, String key1, int v2, String key2) {
        // If key1 equals key2, v2 overwrites v1.
        map.put(key1, v1);
        map.put(key2, v2);
    }
    public static void putCurrentTime(Bundle bundle, String key) {
        bundle.putLong(key, zzv.zzC().currentTimeMillis());
    }
    public static void applyTextColor(SettingsActivity activity, TextView view) {
        view.setTextColor(CalldoradoApplication.s(activity).k().i());
    }
    public static void logIoError(IOException e, String msg, String tag) {
        // Only the exception's class name is appended, not its message, and concat throws
        // NullPointerException when msg is null.
        Log.e(tag, msg.concat(e.getClass().getName()));
    }
    public static void logDebugError(String msg, Exception e, String tag) {
        Log.d(tag, msg.concat(e.getClass().getName()));
    }
    public static void sendConcatenated(String prefix, String suffix, com.applovin.impl.sdk.n logger, String tag) {
        logger.a(tag, new StringBuilder(prefix).append(suffix).toString());
    }
    public static void logConcatenated(String prefix, String suffix, String tag) {
        oc.d(tag, new StringBuilder(prefix).append(suffix).toString());
    }
    public static void logBuilder(StringBuilder sb, String append, String tag) {
        // The appended text stays in sb after the call.
        sb.append(append);
        QI_.g(tag, sb.toString());
    }
    public static void addFourStrings(ArrayList list, String a, String b, String c, String d) {
        list.add(a);
        list.add(b);
        list.add(c);
        list.add(d);
    }
    public static void logCodeMessage(int code, String key, String tag) {
        zzdo.zzf(tag, new StringBuilder(key).append(code).toString());
    }
    public static void putIntPairAlt(int v1, HashMap map, String k1, int v2, String k2) {
        // If k1 equals k2, v2 overwrites v1.
        map.put(k1, v1);
        map.put(k2, v2);
    }
    public static void logPrefixed(String tag, String message, String prefix) {
        // The prefix argument is used as the log tag, and String.valueOf turns a null tag into the
        // text "null" before it is appended.
        zzdo.zzf(prefix, message.concat(String.valueOf(tag)));
    }
}
