/*
 * Callable for Firebase Remote Config work that takes its result from the captured config at the
 * moment call runs.
 */
package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.concurrent.Callable;

public final class RemoteConfigCallable implements Callable {
    public final int kind;
    public final FirebaseRemoteConfig config;

    public RemoteConfigCallable(FirebaseRemoteConfig firebaseRemoteConfig, int kind) {
        this.kind = kind;
        this.config = firebaseRemoteConfig;
    }

    @Override
    public final Object call() {
        // Kind 0 returns the result of FirebaseRemoteConfig.j, and any other value returns
        // config.getInfo().
        switch (this.kind) {
            case 0:
                return FirebaseRemoteConfig.j(this.config);
            default:
                return this.config.getInfo();
        }
    }

}
