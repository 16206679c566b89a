/*
 * Receives the outcome of getCurrentPlayerEntry as a Result holding an int status and the player's
 * LeaderboardEntry, both final.
 */
package com.netflix.unity.api.leaderboards;

import com.netflix.android.api.leaderboard.LeaderboardEntry;

public interface LeaderboardEntryCallback {
    void onResult(Result result);

    class Result {
        public final int status;
        public final LeaderboardEntry entry;

        public Result(int status, LeaderboardEntry entry) {
            this.status = status;
            this.entry = entry;
        }
    }
}
