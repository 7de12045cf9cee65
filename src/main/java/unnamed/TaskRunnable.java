/*
 * Runnable that performs one of nine fixed actions chosen by kind and captures nothing else. The
 * actions call static methods on analytics, crash reporting and thread pool classes, write a log
 * line, or set a focus flag.
 */
package unnamed;

import com.applovin.impl.yp;
import com.calldorado.log.QI_;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;
import com.onesignal.OSFocusHandler;
import com.onesignal.OneSignal;
import com.vungle.ads.AnalyticsClient;
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor;

public final class TaskRunnable implements Runnable {

    public final int kind;

    public TaskRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                int receiverState = AlarmManagerSchedulerBroadcastReceiver.a;
                break;
            case 1:
                AnalyticsClient.d();
                break;
            case 2:
                CrashlyticsWorker.c();
                break;
            case 3:
                QI_.g("BottomSheetFragment", "onComplete: 2");
                break;
            case 4:
                // The stop flag is set before the debug log, so it is already in effect when the
                // message appears.
                OSFocusHandler.b = true;
                OneSignal.b(OneSignal.LOG_LEVEL.DEBUG, "OSFocusHandler setting stop state: true", null);
                break;
            case 5:
                VungleThreadPoolExecutor.c();
                break;
            case 6:
                VungleThreadPoolExecutor.b();
                break;
            case 7:
                VungleThreadPoolExecutor.a();
                break;
            // Kind 8 and every value outside 0 to 7, including negatives, end up here.
            default:
                yp.c();
                break;
        }
    }
}
