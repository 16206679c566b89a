/*
 * Bridges the game-facing plugin API to the Netflix SDK component provider. The constructor posts
 * `init` to the main thread and blocks on a latch until the provider has been created or creation
 * has failed. UI, locale, event and messaging calls are run on the main thread, directly or by
 * posting. Cloud save, player identity, leaderboard and stats calls go straight to the provider
 * and turn its results into plugin result objects, with enum statuses passed on as their int
 * values. The event log and test parameters go through a content provider named after the app's
 * package.
 */
package com.netflix.unity.impl;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.netflix.android.api.cloudsave.CloudSaveResolution;
import com.netflix.android.api.cloudsave.CloudSaveStatus;
import com.netflix.android.api.cloudsave.ExtendedSlotInfo;
import com.netflix.android.api.common.FetchDirection;
import com.netflix.android.api.common.NetflixSdkComponents;
import com.netflix.android.api.msg.NetflixMessaging;
import com.netflix.android.api.netflixsdk.NetflixSdkProvider;
import com.netflix.android.api.player.NetflixPlayerIdentity;
import com.netflix.android.api.player.PlayerIdentity;
import com.netflix.android.api.player.RequestStatus;
import com.netflix.android.api.stats.AggregatedStat;
import com.netflix.android.api.stats.StatItem;
import com.netflix.unity.api.NetflixCrashConfig;
import com.netflix.unity.api.NetflixPluginCallback;
import com.netflix.unity.api.UnitySdkApi;
import com.netflix.unity.api.cloudsave.CloudSaveCallback;
import com.netflix.unity.api.cloudsave.CloudSaveResult;
import com.netflix.unity.api.cloudsave.GetSlotIdsCallback;
import com.netflix.unity.api.leaderboards.LeaderboardEntriesCallback;
import com.netflix.unity.api.leaderboards.LeaderboardEntryCallback;
import com.netflix.unity.api.leaderboards.LeaderboardInfoCallback;
import com.netflix.unity.api.player.GetPlayerIdentitiesCallback;
import com.netflix.unity.api.stats.StatsCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Implements `SdkContext` itself, so `getSdkContext` can hand this instance to the event receiver
 * that is registered in `init`.
 */
public class NfUnitySdkInternal implements UnitySdkApi, SdkContext {
    private static final String TAG = "nf_unitysdkInternal";

    /**
     * Column names for the event log row and the test parameters query; they have to match the
     * columns the content provider reads and returns.
     */
    private static final String EVENT_NAME_COLUMN = "eventName";
    private static final String EVENT_DATA_COLUMN = "eventData";
    private static final String TEST_PARAMS_COLUMN = "test_params";

    /**
     * Static and public, so every instance shares the one callback; each call to
     * `registerNetflixCallback` replaces the previous one.
     */
    public static NetflixPluginCallback gGlobalCallback;

    private final Gson gson;
    /**
     * Not final because `init` assigns it on the main thread; the latch's countDown/await pair
     * makes that write visible to the constructing thread before any API method uses it.
     */
    private NetflixSdkComponents sdkComponentProvider;
    private final Context applicationContext;

    private final Handler mainHandler;

    /**
     * Count of one, released exactly once by `init` on either its success path or its failure
     * path.
     */
    CountDownLatch latch = new CountDownLatch(1);
    /**
     * Written only when provider creation throws, and read by the constructor after the latch
     * opens.
     */
    private RuntimeException initFailure;

    /**
     * The constructor must run off the main thread. `init` is queued on the main looper, and the
     * constructor waits for it, so a main-thread caller would block the very looper that has to
     * run `init`.
     */
    public NfUnitySdkInternal(@NonNull Context applicationContext) throws InterruptedException {
        this.applicationContext = applicationContext;
        this.gson = new GsonBuilder().create();

        this.mainHandler = new Handler(Looper.getMainLooper());

        // The post comes before the await, so the constructor returns only after `init` has
        // finished, and the provider is set by then.
        mainHandler.post(this::init);
        latch.await();
        // The failure is rethrown on the constructing thread, so a half-built instance is never
        // returned.
        if (initFailure != null) {
            throw initFailure;
        }
    }

    /**
     * Runs on the main thread. The provider is created before the event receiver is registered,
     * and the latch is released last. If creation throws, the failure is handed to the
     * constructing thread, which rethrows it.
     */
    private void init() {
        Log.i(TAG, "init loading sdkComponentProvider");
        try {
            sdkComponentProvider = NetflixSdkProvider.createNetflixSdkComponentProvider(applicationContext);
        } catch (Exception ex) {
            // Wraps any checked exception from provider creation so the constructor can rethrow it
            // without declaring it. The early return skips receiver registration.
            initFailure = new RuntimeException(ex);
            latch.countDown();
            return;
        }

        Log.i(TAG, "init got sdkComponentProvider " + sdkComponentProvider);
        // Uses `getSdkContext`, so the receiver gets this same instance.
        sdkComponentProvider.registerEventReceiver(new EventSenderImpl(getSdkContext()));

        latch.countDown();
    }

    // region UnitySdkApi implementation

    @Override
    public void checkUserAuth(@NonNull Activity activity) {
        Log.i(TAG, "checkUserAuth");
        // A main-thread caller runs the SDK call synchronously. Any other caller only queues it
        // and returns before it runs, so nothing here reports whether the call succeeded. The
        // other wrapper methods below follow the same pattern.
        if (isOnMainThread()) {
            doCheckAuth(activity);
        } else {
            mainHandler.post(() -> doCheckAuth(activity));
        }
    }

    @Override
    public void showNetflixMenu(@NonNull Activity activity, int style) {
        Log.i(TAG, "showNetflixMenu");
        if (isOnMainThread()) {
            doShowNetflixMenu(activity, style);
        } else {
            mainHandler.post(() -> doShowNetflixMenu(activity, style));
        }
    }

    @Override
    public void hideNetflixMenu(@NonNull Activity activity) {
        Log.i(TAG, "hideNetflixMenu");
        if (isOnMainThread()) {
            doHideNetflixMenu(activity);
        } else {
            mainHandler.post(() -> doHideNetflixMenu(activity));
        }
    }

    @Override
    public void showNetflixAccessButton(@NonNull Activity activity) {
        Log.i(TAG, "showNetflixAccessButton");
        if (isOnMainThread()) {
            doShowNetflixAccessButton(activity);
        } else {
            mainHandler.post(() -> doShowNetflixAccessButton(activity));
        }
    }

    @Override
    public void hideNetflixAccessButton(@NonNull Activity activity) {
        Log.i(TAG, "hideNetflixAccessButton");
        if (isOnMainThread()) {
            doHideNetflixAccessButton(activity);
        } else {
            mainHandler.post(() -> doHideNetflixAccessButton(activity));
        }
    }

    @Override
    public void setLocale(String language, String country, String variant) {
        Log.i(TAG, "setLocale");
        if (isOnMainThread()) {
            doSetLocale(language, country, variant);
        } else {
            mainHandler.post(() -> doSetLocale(language, country, variant));
        }
    }

    @Override
    public void sendCLEvent(String eventName, String eventData) {
        Log.i(TAG, "sendInGameEvent");
        if (isOnMainThread()) {
            doSendCLEvent(eventName, eventData);
        } else {
            mainHandler.post(() -> doSendCLEvent(eventName, eventData));
        }
    }

    @Override
    public NetflixCrashConfig getCrashReporterConfig() {
        // Not moved to the main thread; it reads the provider on the caller's thread and wraps the
        // SDK config in the plugin type.
        return new NetflixCrashConfig(sdkComponentProvider.getNetflixSdk().getCrashReporterConfig());
    }

    @Override
    public void registerNetflixCallback(@NonNull NetflixPluginCallback globalCallback) {
        Log.i(TAG, "registerNetflixCallback ");
        gGlobalCallback = globalCallback;
    }

    @Override
    public void onPushToken(String token) {
        // Same dispatch as `checkUserAuth`: the token is forwarded inline on the main thread and
        // queued from any other thread.
        if (isOnMainThread()) {
            doOnPushToken(token);
        } else {
            mainHandler.post(() -> doOnPushToken(token));
        }
    }

    @Override
    public void onMessagingEvent(int eventType, String data) {
        if (isOnMainThread()) {
            // An unsupported eventType throws from `doOnMessagingEvent`. On the main thread the
            // exception reaches this caller; from another thread it is thrown inside the posted
            // runnable on the main looper instead.
            doOnMessagingEvent(eventType, data);
        } else {
            mainHandler.post(() -> doOnMessagingEvent(eventType, data));
        }
    }

    @Override
    public void onDeeplinkReceived(String deeplink, boolean foregrounded) {
        if (isOnMainThread()) {
            // Same dispatch as the other wrappers; the deeplink and the foregrounded flag are
            // passed on unchanged.
            doOnDeeplinkReceived(deeplink, foregrounded);
        } else {
            mainHandler.post(() -> doOnDeeplinkReceived(deeplink, foregrounded));
        }
    }

    @Override
    public void getSlotIds(GetSlotIdsCallback callback) {
        sdkComponentProvider.getCloudSave().getSlotIds(result -> {
            // The status enum is turned into its int value for the plugin side, and the slot id
            // list is passed through as-is.
            callback.onResult(result.status.getValue(), result.slotIds);
        });
    }

    @Override
    public void saveSlot(String slotId, String remoteData, CloudSaveCallback callback) {
        // The remote data string is wrapped in an `ExtendedSlotInfo` before it goes to the cloud
        // save service.
        ExtendedSlotInfo slotInfo = new ExtendedSlotInfo(remoteData);
        sdkComponentProvider.getCloudSave().saveSlot(slotId, slotInfo, result -> {
            callback.onResult(new CloudSaveResult(result.status, result.errorDescription, result.conflictResolution));
        });
    }

    @Override
    public void readSlot(String slotId, CloudSaveCallback callback) {
        sdkComponentProvider.getCloudSave().readSlot(slotId, result -> {
            CloudSaveResult saveResult = new CloudSaveResult(result.status, result.errorDescription, result.conflictResolution);

            // On a conflict only the status, description and conflictResolution reach the caller,
            // with no remote slot. For any other status, `slotInfo` is cast to `ExtendedSlotInfo`
            // and attached.
            if (result.status != CloudSaveStatus.SLOT_CONFLICT) {
                saveResult.setRemote((ExtendedSlotInfo)result.slotInfo);
            }

            callback.onResult(saveResult);
        });
    }

    @Override
    public void deleteSlot(String slotId, CloudSaveCallback callback) {
        sdkComponentProvider.getCloudSave().deleteSlot(slotId, result -> {
            callback.onResult(new CloudSaveResult(result.status, result.errorDescription, result.conflictResolution));
        });
    }

    @Override
    public void resolveConflict(String slotId, int resolutionCode, CloudSaveCallback callback) {
        // The int resolutionCode is mapped through `CloudSaveResolution.fromValue`. The result
        // always carries a null conflictResolution, because a resolved conflict has none to
        // report.
        sdkComponentProvider.getCloudSave().resolveConflict(slotId, CloudSaveResolution.fromValue(resolutionCode), result -> {
            callback.onResult(new CloudSaveResult(result.status, result.errorDescription, null));
        });
    }

    // region Player Identity

    @NonNull
    @Override
    public PlayerIdentity getCurrentPlayer() {
        // Returned straight from the identity component, on the caller's thread.
        return sdkComponentProvider.getNetflixPlayerIdentity().getCurrentPlayer();
    }

    @Override
    public void getPlayerIdentities(String[] playerIds, @NonNull GetPlayerIdentitiesCallback callback) {
        // The ids are joined only for the log line; a null array throws here, before any request
        // is made.
        Log.v(TAG, "getPlayerIdentities: [" + String.join(",", playerIds) + "]");

        NetflixPlayerIdentity.GetPlayerIdentitiesCallback internalCallback = result -> {
            GetPlayerIdentitiesCallback.Result clientResult;
            // An OK status with a null identities map is treated as a failure. For example, status
            // OK with identities null is reported as `ERROR_UNKNOWN` with a null list, so the
            // client never gets OK without identities.
            if (result.status != RequestStatus.OK || result.identities == null) {
                RequestStatus resultStatus = result.status;
                if (resultStatus == RequestStatus.OK) {
                    resultStatus = RequestStatus.ERROR_UNKNOWN;
                }
                Log.e(TAG, "getPlayerIdentities() error " + resultStatus.name());
                clientResult = new GetPlayerIdentitiesCallback.Result(resultStatus.getValue(), result.description, null);
            } else {
                List<GetPlayerIdentitiesCallback.PlayerIdentityResult> identities = new ArrayList<>();
                // Flattens the id-to-result map into a list of pairs, keeping each key as the
                // player id; the list order follows the map's iteration order.
                for (Map.Entry<String, NetflixPlayerIdentity.PlayerIdentityResult> entry : result.identities.entrySet()) {
                    identities.add(new GetPlayerIdentitiesCallback.PlayerIdentityResult(entry.getKey(), entry.getValue()));
                }
                clientResult = new GetPlayerIdentitiesCallback.Result(result.status.getValue(), result.description, identities);
            }
            callback.onGetPlayerIdentities(clientResult);
        };

        sdkComponentProvider.getNetflixPlayerIdentity().getPlayerIdentities(Arrays.asList(playerIds), internalCallback);
    }

    // endregion Player Identity

    // region Leaderboards
    @Override
    public void getTopEntries(String leaderboardId, int count, LeaderboardEntriesCallback callback) {
        sdkComponentProvider.getLeaderboards().getTopEntries(leaderboardId, count, result -> {
            // The page is passed through unchanged; only the status becomes its int value.
            callback.onResult(new LeaderboardEntriesCallback.Result(result.status.getValue(), result.page));
        });
    }

    @Override
    public void getMoreEntries(String leaderboardId, String pageToken, int count, int direction, LeaderboardEntriesCallback callback) {
        // The int direction is mapped through `FetchDirection.fromValue`, and the pageToken is
        // forwarded as given.
        sdkComponentProvider.getLeaderboards().getMoreEntries(leaderboardId, pageToken, count, FetchDirection.fromValue(direction), result -> {
            callback.onResult(new LeaderboardEntriesCallback.Result(result.status.getValue(), result.page));
        });
    }

    @Override
    public void getEntriesAroundCurrentPlayer(String leaderboardId, int count, LeaderboardEntriesCallback callback) {
        sdkComponentProvider.getLeaderboards().getEntriesAroundCurrentPlayer(leaderboardId, count, result -> {
            callback.onResult(new LeaderboardEntriesCallback.Result(result.status.getValue(), result.page));
        });
    }

    @Override
    public void getCurrentPlayerEntry(String leaderboardId, LeaderboardEntryCallback callback) {
        sdkComponentProvider.getLeaderboards().getCurrentPlayerEntry(leaderboardId, result -> {
            // Same wrapping as the list queries, but for a single entry.
            callback.onResult(new LeaderboardEntryCallback.Result(result.status.getValue(), result.leaderboardEntry));
        });
    }

    @Override
    public void getLeaderboardInfo(String leaderboardId,  LeaderboardInfoCallback callback) {
        sdkComponentProvider.getLeaderboards().getLeaderboardInfo(leaderboardId, result -> {
            // Wraps the leaderboard info with its status value.
            callback.onResult(new LeaderboardInfoCallback.Result(result.status.getValue(), result.info));
        });
    }
    // endregion Leaderboards

    // region Stats submitting
    @Override
    public void submitStat(String statName, long value) {
        Log.d(TAG, "submitStat(\"%s\", %s)", statName, value);
        StatItem stat = new StatItem();
        stat.name = statName;
        stat.value = value;
        // Submits the stat with no callback, so the caller gets no status back.
        sdkComponentProvider.getStats().submitStat(stat);
    }

    @Override
    public void submitStatNow(String statName, long value, StatsCallback callback) {
        Log.d(TAG, "submitStatNow(\"%s\", %s)", statName, value);
        StatItem stat = new StatItem();
        stat.name = statName;
        stat.value = value;
        sdkComponentProvider.getStats().submitStatNow(stat, result -> {
            // The name and value come from the submitted stat echoed in the result, not from the
            // arguments. The aggregate becomes 0 when the result has none.
            callback.onResult(new StatsCallback.Result(result.status.getValue(), result.submittedStat.name, result.submittedStat.value, safeGetValue(result.aggregatedStat)));
        });
    }

    @Override
    public void getAggregatedStat(String statName, StatsCallback callback) {
        Log.d(TAG, "getAggregatedStat(\"%s\")", statName);
        sdkComponentProvider.getStats().getAggregatedStat(statName, result -> {
            // Nothing is submitted here, so the result uses 0L as the submitted value and echoes
            // the requested statName.
            callback.onResult(new StatsCallback.Result(result.status.getValue(), statName, 0L, safeGetValue(result.aggregatedStat)));
        });
    }

    // endregion Stats submitting

    @Override
    public void logToEventSink(String eventName, String eventData) {
        String what = "logToEventSink(" + eventName + ", " + eventData + ")";
        try {
            Log.e(TAG, what);
            Uri uri = Uri.parse("content://" + applicationContext.getPackageName() + ".provider/eventlog");
            ContentValues value = new ContentValues();
            value.put(EVENT_NAME_COLUMN, eventName);
            value.put(EVENT_DATA_COLUMN, eventData);
            applicationContext.getContentResolver().insert(uri, value);
        } catch (Exception e) {
            Log.e(TAG, what + " failed with exception");
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    @Override
    public String getTestParams() {
        try {
            Log.e(TAG,"getTestParams()");
            Uri uri = Uri.parse("content://" + applicationContext.getPackageName() + ".provider/testparams");
            // The query asks for all columns and reads only `test_params` from the first row.
            Cursor cursor = applicationContext.getContentResolver().query(uri, null, null, null);
            if (cursor != null) {
                // Returns "" when there is no cursor, no rows, no `test_params` column, or an
                // exception; a cursor is closed on both the return path and the fall-through path.
                if(cursor.moveToFirst()) {
                    int idx = cursor.getColumnIndex(TEST_PARAMS_COLUMN);
                    if (idx >= 0) {
                        String testParams = cursor.getString(idx);
                        cursor.close();
                        return testParams;
                    }
                }

                cursor.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "getTestParams()" + " failed with exception");
            Log.e(TAG, e.getLocalizedMessage());
        }

        return "";
    }

    // endregion UnitySdkApi implementation

    private long safeGetValue(AggregatedStat aggregatedStat) {
        // A missing aggregate and an aggregate of zero both give 0, so callers cannot tell them
        // apart.
        return aggregatedStat == null ? 0 : aggregatedStat.value;
    }

    @NonNull
    public String getNfgSdkVersion() {
        // Reads the version from the provider on the caller's thread, so it relies on the
        // constructor having completed.
        return sdkComponentProvider.getNetflixSdk().getSdkVersion();
    }

    @NonNull
    @Override
    public Gson getGson() {
        // A single Gson instance built in the constructor and shared through `SdkContext`.
        return this.gson;
    }

    private void doCheckAuth(Activity activity) {
        sdkComponentProvider.getNetflixSdk().checkUserAuth(activity);
    }

    private void doShowNetflixMenu(Activity activity, int style) {
        sdkComponentProvider.getNetflixSdk().showNetflixMenu(activity, style);
    }

    private void doHideNetflixMenu(@NonNull Activity activity) {
        sdkComponentProvider.getNetflixSdk().hideNetflixMenu(activity);
    }

    private void doShowNetflixAccessButton(@NonNull Activity activity) {
        sdkComponentProvider.getNetflixSdk().showNetflixAccessButton(activity);
    }

    private void doHideNetflixAccessButton(@NonNull Activity activity) {
        sdkComponentProvider.getNetflixSdk().hideNetflixAccessButton(activity);
    }

    private void doSetLocale(String language, String country, String variant) {
        com.netflix.android.api.netflixsdk.Locale locale = new com.netflix.android.api.netflixsdk.Locale();
        locale.language = language;
        locale.country = country;
        locale.variant = variant;
        sdkComponentProvider.getNetflixSdk().setLocale(locale);
    }

    private void doOnPushToken(String token) {
        sdkComponentProvider.getNetflixMessaging().onPushToken(token);
    }

    private void doOnMessagingEvent(int eventType, String data) {
        NetflixMessaging.MessagingEventType messagingEventType = null;

        // Maps the plugin's int codes to messaging enum values; for example, 2 becomes
        // `PushNotificationAcknowledged` and 5 becomes `LocalNotificationScheduled`. Any code
        // outside 0 to 5 throws before the SDK is called.
        switch (eventType) {
            case 0:
                messagingEventType = NetflixMessaging.MessagingEventType.PushNotificationReceived;
                break;
            case 1:
                messagingEventType = NetflixMessaging.MessagingEventType.PushNotificationPresented;
                break;
            case 2:
                messagingEventType = NetflixMessaging.MessagingEventType.PushNotificationAcknowledged;
                break;
            case 3:
                messagingEventType = NetflixMessaging.MessagingEventType.PushNotificationDismissed;
                break;
            case 4:
                messagingEventType = NetflixMessaging.MessagingEventType.PushNotificationIgnored;
                break;
            case 5:
                messagingEventType = NetflixMessaging.MessagingEventType.LocalNotificationScheduled;
                break;
            default:
                throw new IllegalArgumentException("unsupported eventType=" + eventType);
        }

        Log.d(TAG, "doOnMessagingEvent eventType: %s, messagingEventType %s", eventType, messagingEventType);

        sdkComponentProvider.getNetflixMessaging().onMessagingEvent(messagingEventType, data);
    }

    private void doOnDeeplinkReceived(String deeplink, boolean foregrounded) {
        sdkComponentProvider.getNetflixMessaging().onDeeplinkReceived(deeplink, foregrounded);
    }

    private static boolean isOnMainThread() {
        // A thread without a looper gets null from `myLooper`, which never equals the main looper,
        // so such threads count as off the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private void doSendCLEvent (String event_name, String event_data) {
        sdkComponentProvider.getNetflixSdk().sendCLEvent(event_name, event_data);
    }

    /**
     * Returns this instance typed as `SdkContext`, so the event receiver sees only that interface.
     */
    private SdkContext getSdkContext() {
        return this;
    }
}
