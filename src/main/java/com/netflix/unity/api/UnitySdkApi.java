/*
 * Declares what the game's scripts can call through the bridge: the sign-in check, the Netflix
 * menu and access button, locale, events and crash configuration. It also covers the event
 * receiver, push, messaging and deeplink input, cloud save slots, players, leaderboards and stats.
 * Calls that take a callback report through a per-feature interface whose results carry their
 * status as a plain int; the rest return a value or nothing.
 */
package com.netflix.unity.api;

import android.app.Activity;

import com.netflix.android.api.player.PlayerIdentity;
import com.netflix.unity.api.cloudsave.CloudSaveCallback;
import com.netflix.unity.api.cloudsave.GetSlotIdsCallback;
import com.netflix.unity.api.leaderboards.LeaderboardEntriesCallback;
import com.netflix.unity.api.leaderboards.LeaderboardEntryCallback;
import com.netflix.unity.api.leaderboards.LeaderboardInfoCallback;
import com.netflix.unity.api.player.GetPlayerIdentitiesCallback;
import com.netflix.unity.api.stats.StatsCallback;

/**
 * What the game's scripts call through Unity's Java bridge.
 */
public interface UnitySdkApi {
    void checkUserAuth(Activity activity);

    void showNetflixMenu(Activity activity, int style);

    void hideNetflixMenu(Activity activity);

    void showNetflixAccessButton(Activity activity);

    void hideNetflixAccessButton(Activity activity);

    void setLocale(String language, String country, String variant);

    void sendCLEvent(String eventName, String eventData);

    /**
     * Returns the game-facing copy of the SDK's CrashReporterConfig, which holds its projectId and
     * encryptedValue.
     */
    NetflixCrashConfig getCrashReporterConfig();

    /**
     * EventSenderImpl reads its receiver from NfUnitySdkInternal.gGlobalCallback and drops each
     * event that arrives while that field is null.
     */
    void registerNetflixCallback(NetflixPluginCallback callback);

    void onPushToken(String token);

    void onMessagingEvent(int eventType, String data);

    void onDeeplinkReceived(String deeplink, boolean foregrounded);

    void getSlotIds(GetSlotIdsCallback callback);

    void saveSlot(String slotId, String remoteData, CloudSaveCallback callback);

    void readSlot(String slotId, CloudSaveCallback callback);

    void deleteSlot(String slotId, CloudSaveCallback callback);

    void resolveConflict(String slotId, int resolutionCode, CloudSaveCallback callback);

    PlayerIdentity getCurrentPlayer();

    void getPlayerIdentities(String[] playerIds, GetPlayerIdentitiesCallback callback);

    void getTopEntries(String leaderboardId, int count, LeaderboardEntriesCallback callback);

    void getMoreEntries(String leaderboardId, String pageToken, int count, int direction, LeaderboardEntriesCallback callback);

    void getEntriesAroundCurrentPlayer(String leaderboardId, int count, LeaderboardEntriesCallback callback);

    void getCurrentPlayerEntry(String leaderboardId, LeaderboardEntryCallback callback);

    void getLeaderboardInfo(String leaderboardId, LeaderboardInfoCallback callback);

    /**
     * Takes no callback, so the game learns nothing of the outcome; submitStatNow and
     * getAggregatedStat report through StatsCallback instead.
     */
    void submitStat(String statName, long value);

    void submitStatNow(String statName, long value, StatsCallback callback);

    void getAggregatedStat(String statName, StatsCallback callback);

    void logToEventSink(String eventName, String eventData);

    String getTestParams();
}
