/*
 * Coordinates heartbeat storage with background work. Reading and flushing are both handed to the
 * executor as tasks, and both are skipped while the user is not unlocked. The tasks lock this
 * controller, so a flush and a payload read never interleave. Every store access goes through
 * heartBeatInfoProvider.
 */
package app.heartbeat;

import android.content.Context;

import app.bundle.UserUnlockUtils;

import e7.y_2;

import java.util.Set;
import java.util.concurrent.Executor;

public final class HeartBeatController implements HeartBeatTaskProvider, HeartBeatSubscriber {
    public final Context context;
    public final q9.b_2<HeartBeatStore> heartBeatInfoProvider;
    public final Set<HeartBeatDependency> dependencies;
    public final Executor executor;
    public final q9.b_2<w9.g_2> userAgentProvider;

    public HeartBeatController(Context context, String str, Set<HeartBeatDependency> dependencies,
                               q9.b_2<w9.g_2> userAgentProvider, Executor executorService) {
        // Each call to get on this provider builds a fresh HeartBeatStore over the same context
        // and name.
        this.heartBeatInfoProvider = () -> new HeartBeatStore(context, str);
        this.dependencies = dependencies;
        this.executor = executorService;
        this.userAgentProvider = userAgentProvider;
        this.context = context;
    }

    @Override
    public final y_2 getHeartBeatsTask() {
        if (!UserUnlockUtils.isUserUnlocked(context)) {
            // While the user is locked, the store is not touched; the result comes from e7.j_2.e
            // with an empty string.
            return e7.j_2.e("");
        }
        return e7.j_2.c(new HeartBeatPayloadTask(this), executor);
    }

    public final void flushHeartBeats() {
        int size = dependencies.size();
        // With no dependencies, nothing is recorded, even when the user is unlocked.
        if (size <= 0) {
            e7.j_2.e(null);
            return;
        }

        if (!UserUnlockUtils.isUserUnlocked(context)) {
            e7.j_2.e(null);
        } else {
            e7.j_2.c(new HeartBeatFlushTask(this), this.executor);
        }
    }

    /**
     * Always fails with a NullPointerException, so usable instances come only from the
     * five-argument constructor.
     */
    public HeartBeatController() {
        throw null;
    }
}
