/*
 * Routes numbered analytics events and envelope callbacks to the envelope store, the session
 * manager and the page tracker. Each callback fetches the EnvelopeStore instance for the cached
 * appContext. handleEvent switches on the event code to add or flush events, build envelopes,
 * start, extend or replace sessions, record version upgrades and profile sign-in or sign-off, or
 * pass activity and page changes to PageTracker. The session-start cases set sessionStarted or
 * instantSessionStarted under the store lock, and onNetworkAvailable later reads these flags to
 * send rebuild events back to the singleton handler through EventDispatcher.
 */
package app.session;

import analytics.CleanupTask;
import analytics.CrashCache;
import analytics.EnvelopeStore;
import analytics.ReportTask;
import analytics.SessionIdGenerator;
import analytics.SessionManager;

import database.CityDaoImpl;

import theme.MaterialThemeUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cache.OfflineCache;

import common.ContextHolder;

import config.ConfigStore;

import header.HeaderSwitch;

import measurement.FormatKt;
import measurement.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import policy.DeferredPolicy;
import policy.ForegroundState;

import dispatch.EnvelopeCallback;
import dispatch.EnvelopeNames;
import dispatch.EventDispatcher;
import dispatch.EventHandler;

import util.DeviceInfo;
import util.SilentMode;

public final class SessionEventHandler
        implements EventHandler, EnvelopeCallback {

    public static Context appContext;

    public static void initAppContext(Context context) {
        // Returns early when a context is already stored or the argument is null, so the first
        // non-null context wins; its application context is kept rather than the caller's context.
        if (appContext != null || context == null) return;
        appContext = context.getApplicationContext();
    }

    @Override
    public JSONObject loadEnvelope(long timestamp) {
        // Delegates to the store obtained for appContext and passes the timestamp through
        // unchanged.
        return EnvelopeStore.getInstance(appContext).loadEnvelope(timestamp);
    }

    @Override
    public void saveEnvelope(JSONObject json) {
        EnvelopeStore store = EnvelopeStore.getInstance(appContext);
        store.getClass();
        // The instance is fetched first, then the static cache method receives the JSON as given.
        EnvelopeStore.cache(json);
    }

    @Override
    public void flushEnvelopes() {
        EnvelopeStore store = EnvelopeStore.getInstance(appContext);
        store.getClass();
    }

    @Override
    public void onNetworkAvailable() {
        EnvelopeStore store = EnvelopeStore.getInstance(appContext);
        // Checks the store's static context rather than appContext; when it is null, no rebuild
        // event is sent.
        if (EnvelopeStore.appContext != null) {
            // Each flag is read under store.lock, the same lock the start cases in handleEvent
            // hold while setting it.
            synchronized (store.lock) {
                if (store.instantSessionStarted) {
                    Logger.info("MobclickRT", "--->>> network is now available, rebuild instant session data packet.");
                    Context apcontext = EnvelopeStore.appContext;
                    // initAppContext only fills appContext when it is still null, so this call
                    // cannot replace a context that is already set.
                    SessionEventHandler.initAppContext(apcontext);
                    // Addressed to the singleton handler, whose 4353 case only marks the store as
                    // needing a rebuild.
                    EventDispatcher.send(apcontext, 4353, SingletonHolder.instance, null);
                }
            }

            synchronized (store.lock) {
                if (store.sessionStarted) {
                    Context apcontext = EnvelopeStore.appContext;
                    SessionEventHandler.initAppContext(apcontext);
                    // The 4354 case reloads the session state, flushes events and builds an
                    // envelope with true.
                    EventDispatcher.send(apcontext, 4354, SingletonHolder.instance, null);
                }
            }
        } else {
            store.getClass();
        }
    }

    @Override
    public void handleEvent(int eventType, Object data) {
        EnvelopeStore store = EnvelopeStore.getInstance(appContext);
        store.getClass();

        // in silent mode only the clean-db command is handled
        if (SilentMode.isEnabled()) {
            // In silent mode every code other than 4357 returns here, before the main switch; 4357
            // has no case below, so after the cleanup it reaches default.
            if (eventType != 4357) {
                return;
            }
            try {
                Logger.info("MobclickRT", "--->>> clean db in silent mode.");
                CityDaoImpl.cleanDatabase(EnvelopeStore.appContext);
                // Mode 0 is Context.MODE_PRIVATE; the "clean" flag is committed only after
                // cleanDatabase returns without throwing.
                SharedPreferences sharedPreferences = EnvelopeStore.appContext.getApplicationContext().getSharedPreferences("um_slmode_sp",
                        0);
                if (sharedPreferences != null) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("clean", true).commit();
                }
            } catch (Throwable throwable) {
            }
        }

        String token = DebugConfig.storedToken;
        switch (eventType) {
            case 4097:
                try {
                    // Only the main process writes to the store; any other process appends the
                    // event, wrapped in a one-element JSONArray, to OfflineCache under the name
                    // EnvelopeNames gives for this context.
                    if (DeviceInfo.isMainProcess(EnvelopeStore.appContext)) {
                        if (data != null) {
                            store.addEvent(data);
                        }
                        // An "__i" value of "-1" adds the event without building an envelope; any
                        // other value, including a missing key, triggers a non-immediate build.
                        if (!"-1".equals(((JSONObject) data).optString("__i"))) {
                            store.buildEnvelope(false);
                        }
                    } else {
                        OfflineCache.getInstance(EnvelopeStore.appContext).store(EnvelopeNames.getName(EnvelopeStore.appContext),
                                new JSONArray().put(data));
                    }
                } catch (Throwable throwable) {
                }
                break;

            // Same add-then-build logic as 4097, but without the main-process check, so the store
            // is written from any process.
            case 4098:
                try {
                    if (data != null) {
                        store.addEvent(data);
                    }
                    if (!"-1".equals(((JSONObject) data).optString("__i"))) {
                        store.buildEnvelope(false);
                    }
                } catch (Throwable throwable) {
                }
                break;
            // 4099 and 4100 pass the store's static context to ReportTask and CleanupTask
            // respectively.
            case 4099:
                ReportTask.run(EnvelopeStore.appContext);
                break;
            case 4100:
                CleanupTask.run(EnvelopeStore.appContext);
                break;
            // Flushes pending events without building an envelope.
            case 4105:
                store.flushEvents();
                break;
            // Session start: data is cast to a Long start time, and the stored version name is
            // compared with the running one to choose between recording an upgrade, opening a new
            // session and extending the stored one.
            case 4103: {
                Logger.info("MobclickRT", "--->>> START_SESSION");
                Context context = EnvelopeStore.appContext;
                try {
                    // SessionManager.context is set only when still null; all later preference and
                    // session calls in this case use it.
                    if (SessionManager.context == null && context != null) {
                        SessionManager.context = context.getApplicationContext();
                    }
                    // Unboxing a null payload or casting a non-Long one throws; the catch swallows
                    // it, and sessionStarted is still set below.
                    long startTime = (Long) data;
                    SharedPreferences preferences = MaterialThemeUtils.getPreferences(SessionManager.context);
                    if (preferences != null) {
                        SharedPreferences.Editor editor = preferences.edit();
                        if (editor != null) {
                            String lastVersionName = preferences.getString("versionname", "");
                            String versionName = DeviceInfo.getVersionName(SessionManager.context);
                            // Upgrade branch, taken for a non-empty stored name that differs from
                            // the current one. E.g. stored "1.0" and running "1.1": pre_date and
                            // pre_version go to vers_date and vers_pre_version, "1.0" goes to
                            // cur_version and vers_name, and the old code goes to vers_code, while
                            // versioncode and versionname take the new values.
                            if (!TextUtils.isEmpty(lastVersionName) && !lastVersionName.equals(versionName)) {
                                Logger.info("MobclickRT",
                                        "--->>> onStartSessionInternal: upgrade version: " + lastVersionName + "-> " + versionName);
                                int previousCode = preferences.getInt("versioncode", 0);
                                String preDate = preferences.getString("pre_date", "");
                                String preVersion = preferences.getString("pre_version", "");
                                String currentVersion = preferences.getString("versionname", "");
                                // Integer.parseInt throws on a non-numeric version code; the catch
                                // then skips the rest of this start.
                                editor.putInt("versioncode", Integer.parseInt(DeviceInfo.getVersionCode(context)));
                                editor.putString("versionname", versionName);
                                editor.putString("vers_date", preDate);
                                editor.putString("vers_pre_version", preVersion);
                                editor.putString("cur_version", currentVersion);
                                editor.putInt("vers_code", previousCode);
                                editor.putString("vers_name", lastVersionName);
                                editor.commit();
                                if (SessionManager.pendingForeground) {
                                    SessionManager.pendingForeground = false;
                                }
                                // After an upgrade, a pending session change closes the old
                                // session at startTime, with true as the third argument, and
                                // commits it; no new session id is assigned here.
                                if (SessionManager.sessionChanged) {
                                    SessionManager.sessionChanged = false;
                                    SessionManager.closeSession(SessionManager.context, startTime, true);
                                    SessionManager.commitSession(SessionManager.context);
                                }
                            } else {
                                // First run: with no stored name, the code and name are recorded
                                // so that a later start can detect an upgrade.
                                if (TextUtils.isEmpty(lastVersionName)) {
                                    editor.putInt("versioncode", Integer.parseInt(DeviceInfo.getVersionCode(context)));
                                    editor.putString("versionname", versionName);
                                    editor.commit();
                                }
                                // sessionChanged is set by the 4352 case when the version changed
                                // or the session expired; the new id then comes from
                                // createSessionId.
                                if (SessionManager.sessionChanged) {
                                    SessionManager.sessionChanged = false;
                                    if (SessionManager.pendingForeground) {
                                        SessionManager.pendingForeground = false;
                                    }
                                    SessionManager.sessionId = SessionManager.createSessionId(context);
                                    Logger.info("MobclickRT",
                                            "mSessionChanged flag has been set, Start new session: " + SessionManager.sessionId);
                                } else {
                                    // Otherwise the stored session_id is reused, the activity
                                    // window restarts at startTime with the end time reset to 0,
                                    // and a pending foreground flag schedules a prolong with delay
                                    // 0 when the header_foreground_count switch is on.
                                    SessionManager.sessionId = preferences.getString("session_id", null);
                                    editor.putLong("a_start_time", startTime);
                                    editor.putLong("a_end_time", 0L);
                                    editor.commit();
                                    Logger.info("MobclickRT", "Extend current session: " + SessionManager.sessionId);
                                    if (SessionManager.pendingForeground) {
                                        SessionManager.pendingForeground = false;
                                        if (HeaderSwitch.isEnabled("header_foreground_count")) {
                                            Context sessionContext = SessionManager.context;
                                            SessionEventHandler.initAppContext(sessionContext);
                                            EventDispatcher.scheduleSessionProlong(sessionContext, 0L);
                                        }
                                    }
                                    // Reload, flush, then a non-immediate build, all on the store
                                    // for the current context.
                                    EnvelopeStore.getInstance(context).loadSessionState(context);
                                    EnvelopeStore.getInstance(context).flushEvents();
                                    EnvelopeStore.getInstance(SessionManager.context).buildEnvelope(false);
                                }
                            }
                        }
                    }
                } catch (Throwable throwable) {
                }
                // Set outside the try, so the session is marked as started even when the start
                // logic throws.
                synchronized (store.lock) {
                    store.sessionStarted = true;
                }
                break;
            }
            case 4104:
                // Passes the raw payload to updateSession using the store's static context.
                SessionManager.updateSession(EnvelopeStore.appContext, data);
                break;
            // Activity lifecycle codes go to PageTracker: 8195 resumed with the payload, 8197
            // paused, 8196 stopped.
            case 8195:
                PageTracker.Holder.instance.onActivityResumed(data);
                break;
            case 8197:
                PageTracker.Holder.instance.onActivityPaused();
                break;
            case 8196:
                PageTracker.Holder.instance.onActivityStopped();
                break;

            // 8199 and 8200 share the same page update; 8201 calls it with null.
            case 8199:
            case 8200:
                PageTracker.Holder.instance.updatePage(data);
                break;
            case 8201:
                PageTracker.Holder.instance.updatePage(null);
                break;
            case 8210:
                Logger.info("MobclickRT", "--->>> recv BUILD_ENVELOPE_IMMEDIATELY.");
                try {
                    // Builds immediately only in the main process and when the current report
                    // policy is not a DeferredPolicy; otherwise the request has no effect.
                    if (DeviceInfo.isMainProcess(EnvelopeStore.appContext)
                            && !(store.reportPolicy.getCurrent() instanceof DeferredPolicy)) {
                        store.buildEnvelope(true);
                    }
                } catch (Throwable throwable) {
                }

                break;
            // Sends two follow-up events to this handler: 8209 first, which clears the rebuild
            // flag, then 4354, which reloads state and builds an envelope immediately.
            case 8208: {
                Logger.info("MobclickRT", "--->>> receive DELAY_BUILD_ENVELOPE event.");
                Context apcontext = EnvelopeStore.appContext;
                SessionEventHandler.initAppContext(apcontext);
                SessionEventHandler handler = SingletonHolder.instance;
                EventDispatcher.send(apcontext, 8209, handler, null);

                // The context is read again before the second send; initAppContext leaves
                // appContext unchanged if it is already set.
                apcontext = EnvelopeStore.appContext;
                SessionEventHandler.initAppContext(apcontext);
                EventDispatcher.send(apcontext, 4354, handler, null);

                break;
            }
            case 8209:
                store.setRebuildRequired(false);
                break;

            case 8214:
                try {
                    // The debug settings are stored only when startTime, period and debugkey are
                    // all non-empty; a partial payload writes nothing.
                    if (data == null || !(data instanceof JSONObject)) {
                        break;
                    }
                    String startTime = ((JSONObject) data).optString("startTime");
                    String period = ((JSONObject) data).optString("period");
                    String dk = ((JSONObject) data).optString("debugkey");
                    if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(period) && !TextUtils.isEmpty(dk)) {
                        ConfigStore.put(EnvelopeStore.appContext, "startTime", startTime);
                        ConfigStore.put(EnvelopeStore.appContext, "period", period);
                        ConfigStore.put(EnvelopeStore.appContext, "debugkey", dk);
                    }
                } catch (Throwable throwable) {
                }
                break;
            case 8215:
                // Clears the ConfigStore entries for the store's static context.
                ConfigStore.clear(EnvelopeStore.appContext);
                break;

            // Profile sign-in: always flags a rebuild, then reloads and flushes, and starts a new
            // session only when the incoming provider or uid differs from the pair FormatKt has
            // stored.
            case 4101: {
                Logger.info("MobclickRT", "--->>> PROFILE_SIGNIN");
                store.setRebuildRequired(true);
                try {
                    store.loadSessionState(EnvelopeStore.appContext);
                    store.flushEvents();
                    JSONObject map = (JSONObject) data;
                    // getString and getLong throw JSONException when a key is missing, so a
                    // payload without provider, uid or ts ends in the catch with no session
                    // change.
                    if (map != null && map.length() > 0) {
                        String provider = map.getString("provider");
                        String puid = map.getString("uid");
                        long ts = map.getLong("ts");
                        String[] puidAndProvider = FormatKt.getPuidAndProvider(EnvelopeStore.appContext);
                        // E.g. stored provider "a" and uid "1" with incoming "a" and "1" keeps the
                        // session; incoming "b" and "1", or no stored pair, takes the else branch.
                        if (puidAndProvider != null && (provider.equals(puidAndProvider[0]))
                                && (puid.equals(puidAndProvider[1]))) {
                            // profile not changed.
                        } else {
                            // profile changed, cache session start time.
                            SharedPreferences preferences = MaterialThemeUtils.getPreferences(SessionManager.context);
                            if (preferences != null) {
                                SharedPreferences.Editor editor = preferences.edit();
                                if (editor != null) {
                                    editor.putLong("session_start_time", ts);
                                    editor.commit();
                                }
                            }
                            // The new id is generated before the old session is closed; the
                            // boolean that closeSession returns decides whether commitSession runs
                            // after the new session starts.
                            String newSID = SessionIdGenerator.getInstance().newSessionId(EnvelopeStore.appContext);
                            boolean beforeExpired = SessionManager.closeSession(EnvelopeStore.appContext, ts, false);
                            // The new pair is saved before startSession, so the next sign-in
                            // compares against it.
                            FormatKt.setPuidAndProvider(EnvelopeStore.appContext, provider, puid);
                            // start a new session
                            Logger.info("MobclickRT", "--->>> onProfileSignIn: force generate new session: session id = " + newSID);
                            SessionManager.startSession(EnvelopeStore.appContext, ts, true);
                            if (beforeExpired) {
                                SessionManager.commitSession(EnvelopeStore.appContext);
                            }
                        }
                    }
                } catch (Throwable throwable) {

                }
                break;
            }
            // Sign-off mirrors sign-in, but acts only when a pair is stored. An empty map breaks
            // before anything is flushed, a missing ts throws before the flush, and an empty or
            // absent pair breaks after the flush, leaving the session unchanged.
            case 4102: {
                Logger.info("MobclickRT", "--->>> PROFILE_SIGNOFF");
                store.setRebuildRequired(true);
                try {
                    JSONObject map = (JSONObject) data;
                    if (map == null || map.length() <= 0) {
                        break;
                    }
                    long ts = map.getLong("ts");
                    store.loadSessionState(EnvelopeStore.appContext);
                    store.flushEvents();
                    String[] puidAndProvider = FormatKt.getPuidAndProvider(EnvelopeStore.appContext);
                    if (puidAndProvider == null || TextUtils.isEmpty(puidAndProvider[0]) || TextUtils.isEmpty(puidAndProvider[1])) {
                        break;
                    }
                    // a profile is signed in, cache session start time
                    SharedPreferences preferences = MaterialThemeUtils.getPreferences(SessionManager.context);
                    if (preferences != null) {
                        SharedPreferences.Editor editor = preferences.edit();
                        if (editor != null) {
                            editor.putLong("session_start_time", ts);
                            editor.commit();
                        }
                    }
                    // The new id is generated inside the log expression, so generation still
                    // happens here; the value is only logged.
                    Logger.info("MobclickRT", "--->>> onProfileSignIn: force generate new session: session id = "
                            + SessionIdGenerator.getInstance().newSessionId(EnvelopeStore.appContext));
                    boolean beforeExpired = SessionManager.closeSession(EnvelopeStore.appContext, ts, false);
                    // Clears the stored pair before the new session starts, so the next sign-in
                    // takes the changed-profile branch.
                    FormatKt.clearPuidAndProvider(EnvelopeStore.appContext);
                    SessionManager.startSession(EnvelopeStore.appContext, ts, true);
                    if (beforeExpired) {
                        SessionManager.commitSession(EnvelopeStore.appContext);
                    }
                } catch (Throwable throwable) {
                }
                break;
            }
            // Needs a payload plus the reflected class and method held on EnvelopeStore; without
            // any of them handleEvent returns and nothing is invoked.
            case 4356: { // for notify crash lib
                if (data == null || EnvelopeStore.crashApiClass == null || EnvelopeStore.setPuidMethod == null) {
                    return;
                }
                Logger.info("MobclickRT", "--->>> PROFILE_CHANGE_NOTIFY");
                try {
                    // Provider and uid default to empty strings, so a JSONObject lacking either
                    // key still invokes the method with both values empty.
                    String provider = "";
                    String puid = "";
                    if (data instanceof JSONObject) {
                        if (((JSONObject) data).has("uid") && ((JSONObject) data).has("provider")) {
                            provider = ((JSONObject) data).getString("provider");
                            puid = ((JSONObject) data).getString("uid");
                        }
                        if (EnvelopeStore.crashApiClass != null && EnvelopeStore.setPuidMethod != null) {
                            try {
                                // The arguments are passed as puid, then provider; a reflection
                                // failure is logged and not rethrown.
                                EnvelopeStore.setPuidMethod.invoke(EnvelopeStore.crashApiClass, puid, provider);
                            } catch (Throwable e) {
                                Logger.error("MobclickRT", "--->>> reflect call setPuidAndProvider method of crash lib failed.");
                            }
                        }
                    }
                } catch (Throwable throwable) {
                }
                break;
            }
            case 4106:
                try {
                    JSONObject json = (JSONObject) data;
                    // Only payloads that carry "__ii" are cached; the key is removed first, so the
                    // string taken from the same object no longer contains it.
                    if (json != null && json.length() > 0 && json.has("__ii")) {
                        String ii = json.optString("__ii");
                        json.remove("__ii");
                        if (!TextUtils.isEmpty(ii)) {
                            CrashCache crashCache = CrashCache.getInstance(EnvelopeStore.appContext);
                            String data1 = data.toString();
                            crashCache.getClass();
                            CrashCache.store(2, ii, data1);
                        }
                    }
                } catch (Throwable throwable) {
                }
                break;
            // Instant session start. A version change forces a new session (startSession with
            // true) and flags a rebuild, an expired session starts one with false, and otherwise
            // sessionChanged is cleared so that a later 4103 extends the stored session.
            case 4352: {
                Logger.info("MobclickRT", "--->>> INSTANT_SESSION_START");
                Context context = EnvelopeStore.appContext;
                try {
                    if (SessionManager.context == null) {
                        SessionManager.context = ContextHolder.getApplicationContext(context);
                    }
                    long currentTimeMillis;
                    // A null payload uses the current wall-clock time; any other payload is cast
                    // to Long.
                    if (data == null) {
                        currentTimeMillis = System.currentTimeMillis();
                    } else {
                        currentTimeMillis = (Long) data;
                    }
                    SharedPreferences preferences = MaterialThemeUtils.getPreferences(SessionManager.context);
                    if (preferences != null) {
                        // Read before any new session starts; the default is 0 when a_end_time was
                        // never written.
                        SessionManager.lastActivityEndTime = preferences.getLong("a_end_time", 0L);
                        Logger.info("MobclickRT", "------>>> lastActivityEndTime: " + SessionManager.lastActivityEndTime);
                        String lastVersionName = preferences.getString("versionname", "");
                        String versionName = DeviceInfo.getVersionName(SessionManager.context);
                        SharedPreferences.Editor editor = preferences.edit();
                        if (editor != null) {
                            if (!TextUtils.isEmpty(lastVersionName) && !lastVersionName.equals(versionName)) {
                                Logger.info("MobclickRT", "--->>> requestNewInstantSessionIf: version upgrade");
                                // session_start_time is committed before startSession runs, in
                                // both the upgrade and expiry branches.
                                editor.putLong("session_start_time", currentTimeMillis);
                                editor.commit();
                                EnvelopeStore.getInstance(SessionManager.context).setRebuildRequired(true);
                                Logger.info("MobclickRT",
                                        "--->>> force generate new session: session id = "
                                        + SessionIdGenerator.getInstance().newSessionId(SessionManager.context));
                                SessionManager.sessionChanged = true;
                                SessionManager.startSession(SessionManager.context, currentTimeMillis, true);
                            } else if (SessionIdGenerator.getInstance().isSessionExpired(SessionManager.context)) {
                                Logger.info("MobclickRT", "--->>> More then 30 sec from last session.");
                                SessionManager.sessionChanged = true;
                                editor.putLong("session_start_time", currentTimeMillis);
                                editor.commit();
                                SessionManager.startSession(SessionManager.context, currentTimeMillis, false);
                            } else {
                                Logger.info("MobclickRT", "--->>> less then 30 sec from last session, do nothing.");
                                SessionManager.sessionChanged = false;
                            }
                        }
                    }
                } catch (Throwable throwable) {
                }
                // As in 4103, the flag is set even when the logic above throws; onNetworkAvailable
                // reads it under the same lock.
                synchronized (store.lock) {
                    store.instantSessionStarted = true;
                }
                break;
            }
            // Like 4097, but flushes right after adding instead of building an envelope; in the
            // main process a null payload does nothing.
            case 4355: {
                try {
                    if (DeviceInfo.isMainProcess(EnvelopeStore.appContext)) {
                        if (data != null) {
                            store.addEvent(data);
                            store.flushEvents();
                        }
                    } else {
                        OfflineCache.getInstance(EnvelopeStore.appContext).store(EnvelopeNames.getName(EnvelopeStore.appContext),
                                (new JSONArray()).put(data));
                    }
                } catch (Throwable throwable) {
                }

                break;
            }
            // Only flags a rebuild; this is the event that onNetworkAvailable sends for an instant
            // session.
            case 4353: {
                store.setRebuildRequired(true);
                break;
            }
            // Reload, flush, then build immediately; onNetworkAvailable and the 8208 case both
            // send this event.
            case 4354: {
                store.loadSessionState(EnvelopeStore.appContext);
                store.flushEvents();
                store.buildEnvelope(true);
                break;
            }
            // With header_foreground_count on, fg_count is incremented only while ForegroundState
            // has a current value (e.g. 4 becomes 5), and a session prolong with delay 5000 is
            // scheduled either way.
            case 8213: {
                if (HeaderSwitch.isEnabled("header_foreground_count")) {
                    if (ForegroundState.current() != null) {
                        SharedPreferences preferences = MaterialThemeUtils.getPreferences(SessionManager.context);
                        if (preferences != null) {
                            long fgCount = preferences.getLong("fg_count", 0);
                            SharedPreferences.Editor editor = preferences.edit();
                            if (editor != null) {
                                editor.putLong("fg_count", fgCount + 1);
                                editor.commit();
                            }
                        }
                    }
                    Context apcontext = EnvelopeStore.appContext;
                    SessionEventHandler.initAppContext(apcontext);
                    EventDispatcher.scheduleSessionProlong(apcontext, 5000L);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Holder idiom: the handler is created on first access to SingletonHolder, and this instance
     * is the target of every EventDispatcher.send in this class.
     */
    public static final class SingletonHolder {
        public static final SessionEventHandler instance = new SessionEventHandler();
    }

}
