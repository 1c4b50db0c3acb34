/*
 * Processes one app on the engine's worker thread. After both thread checks and engine
 * initialization, it requires a non-empty packageName and hands the AppInfo to
 * MeasurementEngine.handleApp.
 */
package measurement;

import common.Checks;

public final class ServiceEventTask implements Runnable{
    public final ServiceHandler service;

    public final AppInfo event;

    public ServiceEventTask(ServiceHandler handler, AppInfo appInfo) {
        service = handler;
        event = appInfo;
    }

    @Override
    public final void run() {
        ServiceHandler handler = service;
        handler.engine.checkOnWorkerThread();
        MeasurementEngine engine = handler.engine;
        engine.getScheduler().checkOnWorkerThread();
        engine.ensureInitialized();
        AppInfo info = event;
        Checks.checkNotEmpty(info.packageName);
        engine.handleApp(info);
    }
}
