package com.netflix.nfgsdk.internal.f;

import com.netflix.android.api.events.NetflixSdkEventHandler;
import com.netflix.android.api.netflixsdk.NetflixSdkState;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.service.user.e.b.CheckGamingAccessRequest;
import com.netflix.mediaclient.service.webclient.model.leafs.game.GamingAccessResponse;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.nfgsdk.internal.PlatformClientContext;

/**
 * The game session agent: it runs the session loop (active / inactive signals and the heartbeat,
 * see Request), keeps the offline token, says whether the player must be logged out, and checks
 * the player's access to the game.
 */
public final class AuthFailureError extends com.netflix.mediaclient.service.AuthFailureError implements NetflixSdkEventHandler {
    private final com.netflix.msl.client.error.NoConnectionError sessionEvents;
    private final OfflineToken offlineToken = new OfflineToken();
    private Request loop;

    public AuthFailureError(PlatformClientContext clientContext, String[] dependencies,
                            com.netflix.msl.client.error.NoConnectionError sessionEvents) {
        super(clientContext, dependencies);
        this.sessionEvents = sessionEvents;
    }

    @Override
    protected void Request$ResourceLocationType() {
        offlineToken.load(values_3);
        loop = new Request(AuthFailureError_3, sessionEvents);
        values(com.netflix.mediaclient.android.app.NetworkError.valueOf);
    }

    @Override
    public String AuthFailureError() {
        return "gameSession";
    }

    /** The game session id, or null before the session started. */
    public String eventAdded() {
        return loop == null ? null : loop.getSessionId();
    }

    /** The app came to the foreground. */
    public void NoConnectionError() {
        if (loop != null) {
            loop.onForeground();
        }
    }

    /** The app went to the background. */
    public void ParseError() {
        if (loop != null) {
            loop.onBackground();
        }
    }

    /** True when the offline token has expired, so the player has to be logged out. */
    public boolean Request() {
        offlineToken.load(values_3);
        return !offlineToken.isValid();
    }

    /** Drops the offline token, as a logout does. */
    public void TimeoutError() {
        offlineToken.clear(values_3);
    }

    /**
     * Asks the server whether the current profile may play; the answer goes first to this
     * session's handler (JSONException(GamingAccessResponse)), then to the callback.
     */
    public void JSONException(values callback) {
        UserAgent userAgent = AuthFailureError_3.values(UserAgent.class);
        UserProfile profile = userAgent.getCurrentProfile();
        AuthFailureError_3.values(com.netflix.mediaclient.service.c.values.class).values(
                new CheckGamingAccessRequest(new ForwardingCallback(callback, this), offlineToken.token,
                        profile == null ? null : profile.getGamerAccessToken(),
                        userAgent.getCurrentAppLanguage(), clientContext));
    }

    /** Keeps what an access check hands back: the offline token and a renewed access token. */
    public void JSONException(GamingAccessResponse response) {
        offlineToken.save(values_3, response.getNgpToken());
        AuthFailureError_3.values(UserAgent.class).onGamerAccessTokenRenewed(response.getRenewedToken());
    }

    @Override
    public void onUserStateChange(NetflixSdkState state) {
        if (loop != null) {
            loop.onProfileChanged();
        }
    }

    @Override
    public void onNetflixUiVisible() {
    }

    @Override
    public void onNetflixUiHidden() {
    }
}
