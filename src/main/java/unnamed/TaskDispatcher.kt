package unnamed

import android.os.Build
import android.os.Trace
import androidx.activity.ComponentDialog
import androidx.activity.FullyDrawnReporter
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager
import androidx.compose.ui.internal.c
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat
import androidx.compose.ui.platform.SemanticsNodeCopy
import androidx.compose.ui.platform.SemanticsNodeWithAdjustedBounds
import androidx.compose.ui.semantics.a
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.room.InvalidationTracker
import com.airbnb.lottie.LottieTask
import com.airbnb.lottie.utils.Logger
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.communicator.AppLovinCommunicatorMessage
import com.applovin.impl.communicator.MessagingServiceImpl
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.appvestor.adssdk.ads.manager.AdManager
import com.calldorado.CalldoradoApplication
import com.calldorado.log.QI_
import com.calldorado.receivers.ForegroundService
import com.calldorado.ui.shared_wic_aftercall.viewpager.pages.cards_page.CardsViewPage
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.motion.MaterialBackOrchestrator
import com.google.firebase.installations.FirebaseInstallations
import com.rensalia.clock.Ads.AppOpenAppResumeManager
import com.rensalia.clock.Ads.AppOpenManager
import com.rensalia.clock.Fragments.StopwatchFragment
import com.rensalia.clock.Model.LapsHistoryModel
import com.rensalia.clock.Utility.AppPreference
import com.vungle.ads.AnalyticsClient
import com.vungle.ads.BaseAd
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor
import com.vungle.ads.internal.load.BaseAdLoader
import com.vungle.ads.internal.omsdk.OMInjector
import com.vungle.ads.internal.util.ActivityManager
import kotlin.collections.q
import kotlinx.coroutines.Job
import java.util.concurrent.TimeUnit

class TaskDispatcher(
    val target: Any?,
    val kind: Int
) : Runnable {

    override fun run() {
        // The target is cast to the type each kind expects; a mismatched pair throws
        // ClassCastException. Any kind not listed, including values above 28, is handled as a
        // StopwatchFragment.
        when (kind) {
            0 -> ActivityManager.a(target as ActivityManager)
            1 -> AdManager.f(target as AdManager)
            2 -> AnalyticsClient.b(target as VungleThreadPoolExecutor)
            3 -> {
                val view = target as AndroidComposeView
                view.w0 = false
                val event = view.q0!!
                // The pending event must have action 10, ACTION_HOVER_EXIT per the message; any
                // other stored event throws rather than being dispatched. w0 is already false by
                // then.
                if (event.actionMasked == 10) {
                    view.O(event)
                } else {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                }
            }
            4 -> {
                val delegate = target as AndroidComposeViewAccessibilityDelegateCompat
                // Each trace section is closed in a finally block, so the sections stay balanced
                // even when a step throws.
                Trace.beginSection("measureAndLayout")
                try {
                    delegate.d.H(true)
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    delegate.m()
                } finally {
                    Trace.endSection()
                }
                // Cleared only after both passes finish; if either throws, H stays set.
                delegate.H = false
            }
            5 -> {
                val manager = target as AndroidContentCaptureManager
                if (manager.c()) {
                    val composeView = manager.b
                    composeView.H(true)
                    manager.m(composeView.semanticsOwner.a(), manager.q)
                    manager.k(composeView.semanticsOwner.a(), manager.q)
                    val newSnapshotData = manager.b()

                    val keyArray = newSnapshotData.b
                    val metaArray = newSnapshotData.a

                    val last = metaArray.size - 2

                    // Visits every occupied slot of the map; each metadata long holds eight slot bytes
                    if (last >= 0) {
                        var i = 0
                        while (true) {
                            var meta0 = metaArray[i]
                            // The whole group of eight slots is skipped when this expression
                            // equals the mask, so only groups holding occupied slots are scanned.
                            val localLast = (meta0.inv() shl 7) and meta0 and -9187201950435737472L

                            if (localLast != -9187201950435737472L) {
                                // On every group but the last this is 8; on the last it is 7,
                                // which also ends the loop below. With last = 3: at i = 3, v5 = 0,
                                // inv gives -1, the shift gives 1, so v7 = 7; at i = 1, v5 = -2,
                                // inv gives 1, the shift gives 0, so v7 = 8.
                                val v5 = i - last
                                val v6 = v5.inv() ushr 31
                                val v7 = 8 - v6

                                for (j in 0..<v7) {
                                    // A slot byte below 128 marks an occupied slot; only those
                                    // slots have a key to read. The byte shift at the end of the
                                    // loop brings the next slot's byte to the low end.
                                    if ((meta0 and 255L) < 128) {
                                        // Group i, slot j maps to flat index i * 8 + j, e.g. i =
                                        // 2, j = 5 reads key 21.
                                        val id = keyArray[(i shl 3) + j]
                                        val oldValue = manager.p.c(id) as SemanticsNodeCopy?
                                        val newValue =
                                            newSnapshotData.c(id) as SemanticsNodeWithAdjustedBounds?
                                        val node = newValue?.a
                                        if (node == null) {
                                            c("no value for specified key")
                                        }

                                        val id2 = node.g
                                        val config = node.d

                                        // With no stored copy for this id, every node carrying the
                                        // property reports its text; with a stored copy, text is
                                        // reported only when it differs.
                                        if (oldValue == null) {
                                            for (item2 in config) {
                                                if (item2.key == SemanticsProperties.v) {
                                                    val newList =
                                                        config.b[SemanticsProperties.v] as List<*>?
                                                    val newContent =
                                                        newList?.q() as AnnotatedString?

                                                    val newText = newContent.toString()

                                                    // Content capture calls need API 29 or higher; on
                                                    // older devices the comparison still runs but
                                                    // nothing is reported.
                                                    if (Build.VERSION.SDK_INT >= 29) {
                                                        val semanticsNodeKey =
                                                            manager.d
                                                        if (semanticsNodeKey != null) {
                                                            val contentCaptureId =
                                                                semanticsNodeKey.a(id2)
                                                            if (contentCaptureId == null) {
                                                                c("Invalid content capture ID")
                                                            }
                                                            semanticsNodeKey.c(
                                                                contentCaptureId,
                                                                newText
                                                            )
                                                        }
                                                    }
                                                }
                                            }

                                        } else {
                                            for (item in config) {
                                                val propertyKey = item.key
                                                if (propertyKey == SemanticsProperties.v) {
                                                    val oldNodeCopy =
                                                        (oldValue.a.a(
                                                            SemanticsProperties.v
                                                        ) as List<*>?)?.q() as AnnotatedString?
                                                    val newList =
                                                        config.b[SemanticsProperties.v] as List<*>?
                                                    val newNodeCopy = newList?.q() as AnnotatedString?
                                                    if (oldNodeCopy != newNodeCopy) {
                                                        val newContentCaptureNode = newNodeCopy.toString()
                                                        if (Build.VERSION.SDK_INT >= 29) {
                                                            val semanticsNodeKey =
                                                                manager.d
                                                            if (semanticsNodeKey != null) {
                                                                val contentCaptureId =
                                                                    semanticsNodeKey.a(id2)
                                                                if (contentCaptureId == null) {
                                                                    c("Invalid content capture ID")
                                                                }
                                                                semanticsNodeKey.c(
                                                                    contentCaptureId,
                                                                    newContentCaptureNode
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    meta0 = meta0 shr 8
                                }
                                if (v7 != 8) {
                                    break
                                }
                            }
                            if (i == last) break
                            i++
                        }
                    }

                    // This runs only after the comparison loop, so the comparison still reads the
                    // previous copies before they are replaced.
                    val sosl = manager.p
                    sosl.d()
                    val newSnapshotData2 =
                        manager.b()

                    val keyArray2 = newSnapshotData2.b
                    val valueArray2 = newSnapshotData2.c
                    val metaArray2 = newSnapshotData2.a

                    val last2 = metaArray2.size - 2

                    // Stores a fresh copy of every current node, walking the slots the same way
                    if (last2 >= 0) {
                        var i = 0
                        while (true) {
                            var meta0 = metaArray2[i]
                            val localLast = (meta0.inv() shl 7) and meta0 and -9187201950435737472L

                            if (localLast != -9187201950435737472L) {
                                // Same last-group arithmetic as in the comparison loop: 7 slots on
                                // the final group, 8 elsewhere.
                                val v6 = i - last2
                                val v7 = v6.inv() ushr 31
                                val v8 = 8 - v7

                                for (j in 0 until v8) {
                                    if ((meta0 and 255L) < 128) {
                                        val index = (i shl 3) + j
                                        val id = keyArray2[index]
                                        val wrapper2 =
                                            valueArray2[index] as SemanticsNodeWithAdjustedBounds
                                        val node = wrapper2.a
                                        val copy2 = SemanticsNodeCopy(
                                            node,
                                            manager.b()
                                        )
                                        // Stores a copy of each current node under its id so the
                                        // next run compares against this state.
                                        manager.p.i(
                                            id,
                                            copy2
                                        )
                                    }
                                    meta0 = meta0 shr 8
                                }
                                if (v8 != 8) {
                                    break
                                }
                            }
                            if (i == last2) break
                            i++
                        }
                    }

                    val copy =
                        SemanticsNodeCopy(composeView.semanticsOwner.a(), manager.b())
                    // The root copy is replaced last, after both loops have used the previous
                    // value in the m and k calls.
                    manager.q = copy
                    manager.r = false
                }
            }
            6 -> AppLovinFullscreenActivity.a(target as AppLovinFullscreenActivity)
            7 -> AppLovinNativeAdImpl.b(target as AppLovinNativeAdImpl)
            8 -> {
                val manager = target as AppOpenAppResumeManager
                manager.appOpenAd.show(manager.currentActivity)
            }
            9 -> {
                val manager = target as AppOpenManager
                manager.appOpenAd.show(manager.currentActivity)
            }
            10 -> BaseAd.b(target as BaseAd)
            11 -> BaseAdLoader.a(target as BaseAdLoader)
            12 -> CardsViewPage.e(target as CardsViewPage)
            13 -> (target as CarouselLayoutManager).p1()
            14 -> ComponentDialog.a(target as ComponentDialog)
            15 -> FirebaseInstallations.d(target as FirebaseInstallations)
            16 -> {
                val service = target as ForegroundService
                // Nothing happens when l is set. Otherwise a c_3 of 0 shuts the service down, and
                // any other value calls k.
                if (!service.l) {
                    if (CalldoradoApplication.s(service).i().c_3 == 0) {
                        service.n()
                        QI_.g("ForegroundService", "Shutting down service from timeout")
                    } else {
                        service.k()
                    }
                }
            }
            17 -> {
                val reporter = target as FullyDrawnReporter
                // All checks and the callback run under the lock on c. The callback fires only
                // when d is 0 and f is false; e is cleared in every case.
                synchronized(reporter.c) {
                    reporter.e = false
                    if (reporter.d == 0) {
                        if (!reporter.f) {
                            reporter.b.invoke()
                            reporter.a()
                        }
                    }
                }
            }
            18 -> InvalidationTracker.a(target as InvalidationTracker)
            // A null target is ignored.
            19 -> (target as Job?)?.a(null)
            20 -> {
                val task = target as LottieTask<Any>
                // With no result yet, nothing is delivered.
                val lottieResult = task.d ?: return
                val value = lottieResult.a
                if (value != null) {
                    synchronized(task) {
                        // Listeners are iterated over a copy, so a listener that changes the list
                        // during its callback does not disturb the loop.
                        for (listener in ArrayList(task.a)) {
                            listener.onResult(value)
                        }
                    }
                } else {
                    val exception = lottieResult.b
                    synchronized(task) {
                        val listeners = ArrayList(task.b)
                        // A failure with no failure listener is only logged, never rethrown.
                        if (listeners.isEmpty()) {
                            Logger.c("Lottie encountered an error but no failure listener was added:", exception)
                        } else {
                            for (listener in listeners) {
                                listener.onResult(exception)
                            }
                        }
                    }
                }
            }
            21 -> MaxAdPlacer.c(target as MaxAdPlacer)
            22 -> MaxAdViewImpl.i(target as MaxAdViewImpl)
            23 -> MaxNativeAdView.c(target as MaxNativeAdView)
            24 -> MessagingServiceImpl.c(target as AppLovinCommunicatorMessage)
            25 -> (target as MaterialBackOrchestrator).a(true)
            26 -> OMInjector.a(target as OMInjector)
            27 -> {
                val owner = target as ProcessLifecycleOwner
                // ON_PAUSE goes out only when c is 0. ON_STOP additionally needs d, which the
                // pause step sets, so stop never goes out before pause.
                if (owner.c == 0) {
                    owner.d = true
                    owner.h.f(Lifecycle.Event.ON_PAUSE)
                }
                if (owner.b == 0 && owner.d) {
                    owner.h.f(Lifecycle.Event.ON_STOP)
                    owner.f = true
                }
            }
            28 -> (target as com.calldorado.ui.news.bottomsheet.QI_).notifyDataSetChanged()
            else -> {
                val fragment = target as StopwatchFragment
                if (fragment.resumed) {
                    // Each tick adds a fixed 100 ms, matching the delay used when re-posting
                    // below. 65300 ms gives elapsedSeconds 65 and milliSecond 300.
                    fragment.elapsedMillis += 100
                    fragment.elapsedSeconds = (fragment.elapsedMillis / 1000).toInt()
                    val milliSecond = fragment.elapsedMillis - fragment.elapsedSeconds * 1000L
                    // "%02d" pads only to two digits, so 300 prints as "300" and 5 as "05".
                    val formattedString = String.format("%02d", milliSecond)
                    fragment.binding.tvMilliSecond.text = formattedString

                    // 65 s gives 1 minute and 5 seconds; the seconds are then padded to "05".
                    val elapsedMinutes = TimeUnit.SECONDS.toMinutes(fragment.elapsedSeconds.toLong())
                    val seconds = fragment.elapsedSeconds - TimeUnit.MINUTES.toSeconds(elapsedMinutes)

                    val minutesText = if (elapsedMinutes.toString().length == 2) {
                        elapsedMinutes.toString()
                    } else {
                        StringConcat.concat(elapsedMinutes, "0")
                    }

                    val stringBuilder = StringConcat.builderOf(minutesText, ":")

                    if (seconds.toString().length == 2) {
                        stringBuilder.append(seconds.toString())
                    } else {
                        stringBuilder.append("0$seconds")
                    }

                    fragment.timeText = stringBuilder.toString()

                    fragment.binding.tvTime.text = fragment.timeText

                    val lapsList = fragment.lapsList
                    val adapter = fragment.lapsAdapter

                    // The lap update needs at least two entries, because the stop time subtracts
                    // the total of the entry two from the end.
                    if (lapsList != null && adapter != null && lapsList.size > 1) {
                        fragment.currentLap.setTotalTime(fragment.elapsedMillis)
                        fragment.currentLap.setStopTime(
                            fragment.elapsedMillis - (CollectionHelpers.getFromEnd(
                                fragment.lapsList,
                                2
                            ) as LapsHistoryModel).getTotalTime()
                        )

                        if (!fragment.autoScrollEnabled) {
                            adapter.notifyItemChanged(
                                fragment.currentLapIndex,
                                fragment.currentLap
                            )
                        }
                        val lap = fragment.currentLap
                        val firsLapsMilli = AppPreference.getLong2("FirsLapsMilli")
                        val stopTime = lap.getStopTime()
                        // This is the share of the first lap's length still remaining. With
                        // FirsLapsMilli 10000 and stop time 4000 it gives 60, so progress is 40.
                        val lapsMemory = ((firsLapsMilli - stopTime).toDouble() / firsLapsMilli) * 100
                        // Once the lap reaches or passes the first lap's length, progress is
                        // pinned at 100. A FirsLapsMilli of 0 gives NaN or negative infinity, and
                        // both take this else branch.
                        if (lapsMemory > 0) {
                            fragment.binding.lapProgressBar.setProgress((100.0 - lapsMemory).toInt(), true)
                        } else {
                            // Avoids re-setting the bar when it already shows 100.
                            if (fragment.binding.lapProgressBar.progress != 100) {
                                fragment.binding.lapProgressBar.progress = 100
                            }
                        }
                    }

                    // Both values are saved on every tick.
                    AppPreference.putLong2("swTimerSeconds", fragment.elapsedSeconds.toLong())
                    AppPreference.putLong2("swTimerMilliSeconds", fragment.elapsedMillis)
                    // The next tick is posted only while the fragment is resumed, so the loop
                    // stops on its own once it is not.
                    fragment.handler.postDelayed(fragment.timerTask, 100)
                }
            }
        }
    }
}
