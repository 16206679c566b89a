/*
 * Receives the outcome of getPlayerIdentities: an overall int status and description, plus a list
 * of PlayerIdentityResult entries. Each entry pairs a player id with the SDK's per-player result.
 */
package com.netflix.unity.api.player;

import com.netflix.android.api.player.NetflixPlayerIdentity;

import java.util.List;

public interface GetPlayerIdentitiesCallback {
    void onGetPlayerIdentities(Result result);

    class Result {
        public final int status;
        public final String description;
        public final List<PlayerIdentityResult> identities;

        public Result(int status, String description, List<PlayerIdentityResult> identities) {
            this.status = status;
            this.description = description;
            this.identities = identities;
        }
    }

    /**
     * Keeps the player id beside the SDK's result so the game can tell which id each answer in the
     * list belongs to.
     */
    class PlayerIdentityResult {
        public final String playerId;
        public final NetflixPlayerIdentity.PlayerIdentityResult result;

        public PlayerIdentityResult(String playerId, NetflixPlayerIdentity.PlayerIdentityResult result) {
            this.playerId = playerId;
            this.result = result;
        }
    }
}
