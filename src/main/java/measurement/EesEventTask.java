/*
 * Forwards a logged event to ServiceHandler.dispatchEvent, optionally rewritten by a per-package
 * EES object cached in the config store. A referrer-sourced _cmp event is first renamed to _cmpx.
 * If the package has EES config and a cached entry, the event is handed to that entry as a b_2.
 * When that succeeds, the edited or original event is dispatched, followed by any events it
 * created; otherwise the event is dispatched unchanged. Each path that finishes dispatches the
 * main event once.
 */
package measurement;

import android.os.BaseBundle;
import android.text.TextUtils;

import com.google.android.gms.internal.measurement.b_2;
import com.google.android.gms.internal.measurement.q0_2;
import com.google.android.gms.internal.measurement.zzd;

import ees.EventEdits;

import java.util.HashMap;
import java.util.List;

public final class EesEventTask implements Runnable {
    public final ServiceHandler service;
    public final Event event;
    public final AppInfo appContext;

    public EesEventTask(ServiceHandler handler, Event loggedEvent, AppInfo info) {
        service = handler;
        event = loggedEvent;
        appContext = info;
    }

    @Override
    public final void run() {
        ServiceHandler handler = service;
        handler.getClass();
        Event e = event;
        boolean equals = "_cmp".equals(e.name);
        MeasurementEngine engine = handler.engine;
        if (equals) {
            EventParams params = e.params;
            if (params != null) {
                BaseBundle bundle = params.bundle;
                if (bundle.size() != 0) {
                    String source = bundle.getString("_cis");
                    // Only _cmp events with a non-empty parameter bundle whose _cis value names a
                    // referrer source are renamed. The replacement keeps the same params, origin
                    // and timestamp.
                    if ("referrer broadcast".equals(source) || "referrer API".equals(source)) {
                        MeasurementLogger logger = engine.getLogger();
                        String str = e.toString();
                        logger.info.logWithArg(str, "Event has been filtered ");
                        e = new Event("_cmpx", e.params, e.origin, e.timestamp);
                    }
                }
            }
        }

        // The name is read after the rename, so logs and the EES lookup see _cmpx for filtered
        // events.
        String eventName = e.name;
        ConfigStore store = engine.configStore;
        EventUtils utils = engine.eventUtils;
        MeasurementEngine.ensureRegistered(store);
        AppInfo appContext = this.appContext;
        if (!store.hasEesConfig(appContext.packageName)) {
            handler.dispatchEvent(e, appContext);
        } else {
            LogChannel verbose = engine.getLogger().verbose;
            String packageName = appContext.packageName;
            verbose.logWithArg(packageName, "EES config found for");
            ConfigStore configStore = engine.configStore;
            MeasurementEngine.ensureRegistered(configStore);
            q0_2 ees;
            // An empty or null package name skips the cache and takes the "EES not loaded" branch.
            if (TextUtils.isEmpty(packageName)) ees = null;
            else ees = (q0_2) configStore.eesCache.get(packageName);
            if (ees != null) {
                EventEdits edits;
                // The label lets a successful application skip the fallback code in one jump.
                // edits is only read after that jump, where the try block has already assigned it.
                applied: {
                    try {
                        edits = ees.c;
                        MeasurementEngine.ensureRegistered(utils);
                        HashMap map = EventUtils.bundleToMap(e.params.toBundle(), true);
                        String mapped = EventNameMapper.lookup(eventName, EventNames.sourceNames, EventNames.targetNames);
                        String mappedName = mapped == null ? eventName : mapped;
                        // A true result breaks out of the labeled block to the edit handling. A
                        // false result or a zzd exception falls through to dispatching the
                        // unmodified event.
                        if (ees.b(new b_2(mappedName, e.timestamp, map))) {
                            break applied;
                        }
                    } catch (zzd error) {
                        MeasurementLogger logger = engine.getLogger();
                        String appId = appContext.appId;
                        logger.error.logWithArgs(appId, eventName, "EES error. appId, eventName");
                    }
                    engine.getLogger().verbose.logWithArg(eventName, "EES was not applied to event");
                    handler.dispatchEvent(e, appContext);
                    return;
                }
                // Edits are read from the object captured before the call. The edited event
                // replaces the original only when it differs, and created events are dispatched
                // after it in list order.
                if (!((b_2) edits.currentEvent).equals((b_2) edits.originalEvent)) {
                    engine.getLogger().verbose.logWithArg(eventName, "EES edited event");
                    MeasurementEngine.ensureRegistered(utils);
                    handler.dispatchEvent(EventUtils.toEvent((b_2) edits.currentEvent), appContext);
                } else handler.dispatchEvent(e, appContext);
                if (!((List) edits.createdEvents).isEmpty()) {
                    for (b_2 created : (List<b_2>) edits.createdEvents) {
                        MeasurementLogger logger = engine.getLogger();
                        String createdName = created.a;
                        logger.verbose.logWithArg(createdName, "EES logging created event");
                        MeasurementEngine.ensureRegistered(utils);
                        handler.dispatchEvent(EventUtils.toEvent(created), appContext);
                    }
                }
            } else {
                engine.getLogger().verbose.logWithArg(packageName, "EES not loaded for");
                handler.dispatchEvent(e, appContext);
            }
        }
    }
}
