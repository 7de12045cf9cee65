/*
 * Stateless helpers for joining strings, some small arithmetic, a synchronous preference write and
 * error logging. Most return a new String built in one StringBuilder chain. The appendThenStart
 * family instead changes two caller builders, copying the first into the second, and returns a
 * fresh builder, so calls can be chained across several builders.
 */
package unnamed

import android.content.SharedPreferences
import android.util.Log


import java.util.ArrayList

object StringHelper {
    fun buildString(
        a: String,
        b: String,
        c: String,
    ) = StringBuilder(a).append(b).append(c).toString()

    /**
     * This computes d + (a - b) * c. For example, a=5, b=1, c=2, d=3 gives 11.
     */
    fun scaleAndOffset(
        a: Float,
        b: Float,
        c: Float,
        d: Float,
    ) = d + (a - b) * c

    /**
     * Int overflow wraps silently here and does not throw.
     */
    fun hashFloat(
        a: Float,
        b: Int,
        c: Int,
    ) = (b + a.hashCode()) * c

    /**
     * The product is truncated by integer division: a=3, b=5, c=2, d=1 gives 1 + 15/2 = 8. A c of
     * 0 throws ArithmeticException.
     */
    fun scaleInt(
        a: Int,
        b: Int,
        c: Int,
        d: Int,
    ) = d + a * b / c

    /**
     * Index counts from the end, so 1 returns the last element. An index of 0 asks for position
     * size and throws IndexOutOfBoundsException.
     */
    @JvmStatic
    fun getFromEnd(
        list: ArrayList<*>,
        index: Int,
    ) = list.get(list.size - index)

    /**
     * The prefix goes first and a null obj appends "null".
     */
    fun concatObject(
        obj: Any?,
        prefix: String,
    ) = StringBuilder(prefix).append(obj).toString()

    fun concat(
        a: String,
        b: String,
    ) = StringBuilder(a).append(b).toString()

    fun concatPlain(
        a: String,
        b: String,
        c: String,
    ) = a + b + c

    fun appendFloatChar(
        a: StringBuilder,
        f: Float,
        c: Char,
    ) = a.append(f).append(c).toString()

    fun appendIntChar(
        a: StringBuilder,
        i: Int,
        c: Char,
    ) = a.append(i).append(c).toString()

    fun appendIntString(
        a: StringBuilder,
        i: Int,
        c: String,
    ) = a.append(i).append(c).toString()

    /**
     * The order is reversed from the parameter list: qName comes first, then localName.
     */
    fun prependTo(
        localName: StringBuilder,
        qName: String,
    ) = StringBuilder(qName).append(localName).toString()

    fun appendBoolChar(
        a: StringBuilder,
        b: Boolean,
        c: Char,
    ) = a.append(b).append(c).toString()

    fun newBuilder(a: String) = StringBuilder().append(a)

    fun newBuilderChecked(
        pkg: String,
        cls: String,
    ) = java.lang.StringBuilder()

    fun newBuilderJoined(
        a: String,
        b: String,
        c: String,
    ) = java.lang.StringBuilder(a).append(b).append(c)

    /**
     * With text "a", num 7, empty sb and prefixA "x", text becomes "a7" and sb becomes "a7x". The
     * returned builder starts with prefixB.
     */
    fun appendThenStart(
        text: StringBuilder,
        num: Int,
        sb: StringBuilder,
        prefixA: String,
        prefixB: String,
    ): StringBuilder {
        text.append(num)
        sb.append(text.toString())
        sb.append(prefixA)
        return StringBuilder(prefixB)
    }

    fun appendAndStart(
        sb: StringBuilder,
        s: String,
        start: StringBuilder,
        p2: String,
        p3: String,
    ): StringBuilder {
        sb.append(s)
        start.append(sb.toString())
        start.append(p2)

        return StringBuilder(p3)
    }

    fun appendBoolAndStart(
        source: StringBuilder,
        flag: Boolean,
        target: StringBuilder,
        newStart: String,
        newEnd: String
    ): StringBuilder {
        source.append(flag)
        target.append(source.toString())
        target.append(newStart)

        return StringBuilder(newEnd)
    }

    /**
     * commit writes to disk on the calling thread and returns success, which is thrown away here.
     */
    fun putBooleanSync(prefs: SharedPreferences, key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).commit()
    }

    fun logException(
        tag: String,
        error: Exception,
        prefix: String
    ) {
        // The log tag is prefix. The message holds only tag plus the exception class name, with no
        // message or stack trace.
        Log.e(prefix, tag + error.javaClass.name)
    }

    /**
     * The appends go in parameter order, with value first.
     */
    fun appendAll(sb: StringBuilder, value: Int, s1: String, s2: String, s3: String) {
        sb.append(value)
        sb.append(s1)
        sb.append(s2)
        sb.append(s3)
    }

    fun appendFour(sb: StringBuilder, a1: String, a2: String, a3: String, a4: String) {
        sb.append(a1)
        sb.append(a2)
        sb.append(a3)
        sb.append(a4)
    }

}
