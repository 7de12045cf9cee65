/*
 * Serves as both task-chaining interfaces for one FirebaseRemoteConfig: as a SuccessContinuation
 * it passes the Void result to h and returns the Task that h gives back, and as a Continuation it
 * passes the finished task to b.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class RemoteConfigContinuation implements Continuation, SuccessContinuation {
    public final FirebaseRemoteConfig config;
    public RemoteConfigContinuation(FirebaseRemoteConfig firebaseRemoteConfig) {
        this.config = firebaseRemoteConfig;
    }
    @Override
    public final Task then(Object obj) {
        // This runs only after success, so a failed prior task never reaches h.
        return FirebaseRemoteConfig.h(this.config, (Void) obj);
    }
    @Override
    public final Object then(Task task) {
        return FirebaseRemoteConfig.b(this.config, task);
    }
}
