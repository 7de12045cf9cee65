/*
 * Turns one Function1 into many small callbacks: caseIndex picks the branch, and target is cast to
 * whatever type that branch needs. Cases 0 and 1 render collection elements and map entries, with
 * a marker in place of any reference back to the container. Cases 2, 4, 7 and 8 pass the argument
 * to, or store it on, the target. Case 5 runs a no-argument function, and case 6 flags the first
 * null it sees. Case 9 formats a Kotlin type projection, and the last case moves a list adapter's
 * selection. No state is kept between calls except what the target objects hold.
 */
package unnamed

import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import com.calldorado.ui.aftercall.CallerIdActivity
import com.calldorado.ui.news.db.TopicsDaoKotlin_Impl
import com.calldorado.ui.settings.SettingsActivity
import com.calldorado.ui.settings.adapters.scD
import com.calldorado.ui.settings.fragments.QI_
import com.calldorado.util.LegislationUtil
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

/**
 * A target whose type does not match the branch chosen by caseIndex fails with ClassCastException
 * on the first invoke.
 */
class MultiCaseFunction(
    val target: Any,
    val caseIndex: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // Comparing by identity stops a collection that contains itself from calling its
                // own toString again without end.
                return if (p1 === target) "(this Collection)" else p1.toString()
            }
            1 -> {
                val it = p1 as Map.Entry<*, *>
                val map = target as Map<*, *>
                val sb = StringBuilder()
                val key = it.key
                val value = it.value
                // Key and value are checked separately, so an entry whose value is the map itself
                // prints as "k=(this Map)".
                sb.append(if (key === map) "(this Map)" else key)
                sb.append('=')
                if (value === map) sb.append("(this Map)") else sb.append(value)
                return sb.toString()
            }
            2 -> {
                val selectedState = p1 as String
                (target as CallerIdActivity).r(selectedState)
                return null
            }
            3 -> {
                p1 as Int
                throw NullPointerException()
            }
            4 -> {
                val selectedState = p1 as LegislationUtil.UsaStates
                (target as QI_).f = selectedState
                return Unit
            }
            5 -> {
                return (target as kotlin.jvm.functions.Function0<Any?>).invoke()
            }
            6 -> {
                val match = target as Ref.BooleanRef
                // Only the first null flips the flag and returns false. For inputs a, null, null
                // the results are true, false, true.
                if (!match.element && p1 == null) {
                    match.element = true
                    return false
                }
                return true
            }
            7 -> {
                val adInfo = p1 as AdvertisingIdClient.Info?
                val activity = target as SettingsActivity
                // A null Info leaves x0 at whatever value it had before.
                if (adInfo != null) {
                    activity.x0 = !adInfo.isLimitAdTrackingEnabled
                }
                return null
            }
            8 -> {
                val map = p1 as ArrayMap<*, *>
                (target as TopicsDaoKotlin_Impl).i(map)
                return Unit
            }
            9 -> {
                var typeName: String? = null
                val typeProjection = p1 as KTypeProjection
                val variance = typeProjection.variance
                // A null variance marks a star projection, which renders as "*".
                if (variance == null) {
                    typeName = "*"
                } else {
                    val type = typeProjection.type
                    val typeReference2 = type as? TypeReference
                    // A TypeReference renders through asString(true), and any other type through
                    // toString. The variance then adds a prefix, so IN gives "in " plus the name.
                    val typeName2 = typeReference2?.asString(true) ?: type.toString()
                    when (variance) {
                        KVariance.INVARIANT -> typeName = typeName2
                        KVariance.IN -> typeName = "in $typeName2"
                        KVariance.OUT -> typeName = "out $typeName2"
                    }
                }
                return typeName!!
            }
            else -> {
                val i = p1 as Int
                val adapter = target as scD
                val prev = adapter.k
                adapter.k = i
                // NO_POSITION (-1) means nothing was selected before, so there is no old row to
                // redraw. The item at the new position is then looked up in i and passed to j.
                if (prev != RecyclerView.NO_POSITION) {
                    adapter.notifyItemChanged(prev)
                }
                val item = adapter.i.get(i)
                adapter.j.invoke(item)
                return Unit
            }
        }
    }

}
