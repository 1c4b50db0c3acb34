/*
 * Records one heartbeat with the value from userAgentProvider and the current wall-clock time in
 * milliseconds. It runs under the controller's lock, which serializes it with
 * HeartBeatPayloadTask, and returns null.
 */
package app.heartbeat;

import java.util.concurrent.Callable;

/** Helps flush HeartBeats to storage. */
public final class HeartBeatFlushTask implements Callable {
    public final HeartBeatController controller;

    /** Creates a new {@link HeartBeatFlushTask} */
    public HeartBeatFlushTask(HeartBeatController controller) {
        this.controller = controller;
    }

    @Override
    public final Object call() {
        HeartBeatController heartBeatController = this.controller;
        synchronized (heartBeatController) {
            final HeartBeatStore heartBeatInfo = heartBeatController.heartBeatInfoProvider.get();
            long currentTimeMillis = System.currentTimeMillis();
            heartBeatInfo.addHeartBeat(heartBeatController.userAgentProvider.get().a(), currentTimeMillis);
            return null;
        }
    }
}
