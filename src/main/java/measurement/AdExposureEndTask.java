/*
 * Ends one exposure of an ad unit on the tracker's worker thread by decrementing that unit's count
 * in tracker.unitCounts. When a unit's count reaches zero, the time since its recorded start is
 * logged. When no units remain at all, the overall exposure since firstExposureTime is logged and
 * that time is reset.
 */
package measurement;

import collections.CompactMap;
import common.Checks;

public final class AdExposureEndTask implements Runnable
{
    public final AdExposureTracker exposureTracker;
    public final String adUnitId;
    public final long timestamp;
    public AdExposureEndTask(AdExposureTracker tracker, String unitId, long time) {
        exposureTracker = tracker;
        adUnitId = unitId;
        timestamp = time;
    }

    @Override
    public final void run() {
        AdExposureTracker tracker = exposureTracker;
        tracker.checkOnWorkerThread();
        String unitId = adUnitId;
        Checks.checkNotEmpty(unitId);
        CompactMap counts = tracker.unitCounts;
        Integer num = (Integer)counts.getOrDefault(unitId, null);
        MeasurementRuntime runtime = tracker.runtime;
        if (num != null) {
            ScreenTracker screens = runtime.screenTracker;
            MeasurementRuntime.checkActive(screens);
            ScreenInfo screen = screens.getCurrentScreen(false);
            // Counts act as a nesting depth. A unit started twice has count 2, so the first end
            // stores 1. Only the second end reaches 0, removes the entry and logs.
            int val = num - 1;
            if (val == 0) {
                counts.remove(unitId);
                CompactMap startTimes = tracker.unitStartTimes;
                Long start = (Long)startTimes.getOrDefault(unitId, null);
                long t = timestamp;
                MeasurementLogger logger = runtime.logger;
                if (start == null) {
                    MeasurementRuntime.checkCreated(logger);
                    logger.error.log("First ad unit exposure time was never set");
                }
                else {
                    long startTime = start;
                    startTimes.remove(unitId);
                    // The duration is this task's timestamp minus the stored start, logged with
                    // the current screen. For example, a start of 1000 and a timestamp of 4000 log
                    // 3000.
                    tracker.logAdUnitExposure(unitId, t - startTime, screen);
                }
                if (counts.isEmpty()) {
                    long firstExposure = tracker.firstExposureTime;
                    // Zero stands for "never set", which is why the field is reset to 0L after
                    // logging. The next round of exposures then starts without a stale first time.
                    if (firstExposure == 0) {
                        MeasurementRuntime.checkCreated(logger);
                        logger.error.log("First ad exposure time was never set");
                    }
                    else {
                        tracker.logAdExposure(t - firstExposure, screen);
                        tracker.firstExposureTime = 0L;
                    }
                }
            }
            else {
                counts.put(unitId, val);
            }
        }
        else {
            MeasurementLogger logger = runtime.logger;
            MeasurementRuntime.checkCreated(logger);
            logger.error.logWithArg(unitId, "Call to endAdUnitExposure for unknown ad unit id");
        }
    }
}
