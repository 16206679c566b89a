/*
 * Keeps the signed-in user, the account's profile list, the current profile and an activation
 * flag, reading and writing some of them under fixed keys through removeExclusiveContext. At
 * startup, loadStoredUser restores the list and the user, then activates the stored profile id
 * only when the agent under "msl" knows it. Later, onNewLogin and onUserProfilesLoaded replace the
 * list, onProfileFetched inserts or replaces one profile and makes it current, and activateProfile
 * picks the current profile from the list by guid. In loadStoredUser, onProfileFetched and
 * onUserProfilesLoaded, the id is passed to currentProfileHolder.NetworkError before activation.
 * onLogout clears memory state, while clearStoredData removes the stored keys.
 */
package com.netflix.mediaclient.service.user;

import android.content.Context;
import android.os.Handler;

import com.netflix.cl.model.event.session.ProfileGuid;
import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.servicemgr.interface_.user.User;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.mediaclient.ui.api.ProfileGateReason;
import com.netflix.mediaclient.util.removeExclusiveContext;
import com.netflix.mediaclient.util.removeIfExclusiveContext;
import com.netflix.nfgsdk.internal.PlatformClientContext;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

import java.util.ArrayList;
import java.util.List;

public final class Logger {
    /**
     * Set by persistUser and loadStoredUser and cleared by onLogout; onUserProfilesLoaded uses it
     * to choose between the login UI and the profile gate.
     */
    private User currentUser;
    /**
     * Null means no active profile, which getUserState reports as NotSignedIn; set by
     * activateProfile, onProfileFetched and onUserProfilesLoaded.
     */
    private UserProfile currentProfile;
    /**
     * Read once from the stored key in the constructor and final, so later activations never
     * change it; loadStoredUser restores this id.
     */
    private final String currentProfileId;
    private final Request$ResourceLocationType currentProfileHolder;
    private final Context context;
    private final PlatformClientContext platformContext;
    /**
     * Set true by activateProfile for any source except login, and reset only by onLogout.
     */
    private boolean profileActivated;
    private final com.netflix.mediaclient.service.valueOf serviceProvider;
    /**
     * Holds tokens keyed by profile id: saveProfileToken writes them and getProfilePinToken reads
     * them.
     */
    private final NoConnectionError profileTokenStore;
    /**
     * Null until loaded; getProfile and activateProfile treat null as no profiles, while
     * upsertProfile rebuilds it from storage or as an empty list.
     */
    private List<UserProfile> userProfiles;

    Logger(PlatformClientContext platformClientContext, Handler handler, com.netflix.mediaclient.service.valueOf serviceProvider) {
        this.platformContext = platformClientContext;
        // The context comes from the platform context and is shared by the holder, the token store
        // and every stored-key access below.
        this.context = platformClientContext.ParseError();
        this.currentProfileHolder = new Request$ResourceLocationType(this.context, serviceProvider);
        this.serviceProvider = serviceProvider;
        this.currentProfileId = removeExclusiveContext.NetworkError(this.context, "useragent_current_profile_id", null);
        this.profileTokenStore = new NoConnectionError(this.context);
    }

    public final Request$ResourceLocationType getCurrentProfileHolder() {
        return this.currentProfileHolder;
    }

    /**
     * Linear scan that returns the first non-null entry whose guid equals the id, so with
     * duplicate guids the first wins; a null list or an id rejected by
     * removeIfExclusiveContext.AuthFailureError gives null.
     */
    final UserProfile getProfile(String profileId) {
        if (!(this.userProfiles == null || removeIfExclusiveContext.AuthFailureError(profileId))) {
            for (UserProfile userProfile : this.userProfiles) {
                if (!(userProfile == null || !profileId.equals(userProfile.getProfileGuid()))) {
                    return userProfile;
                }
            }
        }
        return null;
    }

    /**
     * A null user is ignored and the previous user kept; otherwise the user's toString text is
     * stored under the key that loadStoredUser parses back.
     */
    final void persistUser(User user) {
        if (user == null) {
            Log.NoConnectionError("nf_userAgent_manager", "new user data is null");
            return;
        }
        this.currentUser = user;
        String userJson = this.currentUser.toString();
        if (Log.JSONException()) {
            Log.NetworkError("nf_service_user_agent", "persistUser " + String.valueOf(userJson));
        }
        removeExclusiveContext.AuthFailureError(this.context, "useragent_user_data", userJson);
    }

    /**
     * Only pin-locked profiles consult the token store; others return null without a lookup.
     */
    final String getProfilePinToken(UserProfile userProfile) {
        if (userProfile.isProfilePinLocked()) {
            return this.profileTokenStore.JSONException(userProfile.getProfileGuid());
        }
        return null;
    }

    /**
     * Finds the profile with the given guid and makes it current; the source decides whether it
     * counts as activated. Example: with profiles [A, B], activateProfile("B", switchProfile) sets
     * currentProfile to B, sets profileActivated and starts a session for B, while a login source
     * makes B current but leaves the flag as it was.
     */
    public final void activateProfile(String profileId, VolleyError activationSource) {
        // No list means nothing can match, so the current profile is cleared.
        if (this.userProfiles == null) {
            this.currentProfile = null;
            Log.NoConnectionError("nf_userAgent_manager", "mListOfUserProfiles is null");
            return;
        }
        for (UserProfile userProfile : this.userProfiles) {
            if (userProfile.getProfileGuid().equals(profileId)) {
                Log.AuthFailureError("nf_userAgent_manager", "profileActivated:: current user profile set to: %s", profileId);
                this.currentProfile = userProfile;
                // A login source leaves the flag unchanged, so a flag set by an earlier activation
                // stays set.
                if (activationSource != VolleyError.login) {
                    Log.AuthFailureError("nf_userAgent_manager", "ProfileActivatedSource is %s, mark current profile as activated", activationSource);
                    this.profileActivated = true;
                    com.netflix.cl.Logger.INSTANCE.startSession(new ProfileGuid(profileId));
                } else {
                    Log.AuthFailureError("nf_userAgent_manager", "Login, keep current profile as NOT activated. Current state: %b", Boolean.valueOf(this.profileActivated));
                }
                // Runs for every matched profile whatever the source, pushing its primary
                // language.
                com.netflix.msl.client.j.AuthFailureError.JSONException(this.context).NetworkError(this.currentProfile.getPrimaryLanguage());
                if (activationSource == VolleyError.restoreProfile) {
                    Log.NetworkError("nf_userAgent_manager", "Re-init existing user on cold start, send check in.");
                    if (this.currentProfile.isProfilePinLocked()) {
                        Log.NetworkError("nf_userAgent_manager", "Re-init existing user on cold start, profile is locked.");
                        return;
                    } else {
                        Log.NetworkError("nf_userAgent_manager", "Re-init existing user on cold start, profile is NOT locked.");
                        return;
                    }
                } else {
                    Log.NetworkError("nf_userAgent_manager", "Login or switch profile, notify others...");
                    return;
                }
            }
        }
        // Reached only when no guid matched; the current profile is cleared rather than left
        // pointing at the old one.
        this.currentProfile = null;
        Log.NoConnectionError("nf_userAgent_manager", "Activated ProfileId not found in list of user profiles: ");
    }

    final void saveProfileToken(String profileId, String profileToken) {
        this.profileTokenStore.ParseError(profileId, profileToken);
    }

    /**
     * False without a current profile or guid; otherwise the agent registered as "msl" in the
     * service provider is asked about the guid.
     */
    final boolean isCurrentProfileKnownToMsl() {
        if (this.currentProfile == null || this.currentProfile.getProfileGuid() == null) {
            return false;
        }
        return ((com.netflix.mediaclient.service.msl.MslAgentImpl) this.serviceProvider.JSONException("msl")).JSONException(this.currentProfile.getProfileGuid());
    }

    /**
     * Restores in a fixed order: the profile list first, since activateProfile scans it, then the
     * user, then activation of the stored id.
     */
    final void loadStoredUser() {
        com.netflix.mediaclient.service.webclient.model.leafs.NetworkError storedUser = null;
        String json = removeExclusiveContext.NetworkError(this.context, "useragent_userprofiles_data", null);
        Log.AuthFailureError("nf_userAgent_manager", "User profiles JSON: %s", json);
        if (json != null) {
            // If the key is missing, the list keeps its previous value, null on a fresh start, and
            // a later activation then clears the current profile.
            this.userProfiles = canSendEvent.NoConnectionError(json);
        } else {
            Log.JSONException("nf_userAgent_manager", "User profiles JSON not found!");
        }
        json = removeExclusiveContext.NetworkError(this.context, "useragent_user_data", null);
        Log.AuthFailureError("nf_userAgent_manager", "User JSON: %s", json);
        if (json != null) {
            if (Log.JSONException()) {
                Log.NetworkError("nf_service_user_agent", "populateUser with json " + String.valueOf(json));
            }
            // Text rejected by removeIfExclusiveContext.AuthFailureError leaves storedUser null,
            // so currentUser is cleared; a missing key leaves currentUser untouched.
            if (!removeIfExclusiveContext.AuthFailureError(json)) {
                storedUser = new com.netflix.mediaclient.service.webclient.model.leafs.NetworkError(json);
                if (Log.JSONException()) {
                    Log.NetworkError("nf_service_user_agent", "has user " + String.valueOf(storedUser));
                }
            }
            this.currentUser = storedUser;
        } else {
            Log.JSONException("nf_userAgent_manager", "User JSON not found!");
        }
        String profileId = this.currentProfileId;
        Log.AuthFailureError("nf_userAgent_manager", "Current profile ID: %s, user is logged in.", profileId);
        // Activation uses currentProfileId, the value read at construction, and runs only when the
        // agent under "msl" knows that id; otherwise this method makes no profile current.
        if (((com.netflix.mediaclient.service.msl.MslAgentImpl) this.serviceProvider.JSONException("msl")).JSONException(profileId)) {
            Log.NetworkError("nf_userAgent_manager", "User is known to MSL, check restrictions....");
            this.currentProfileHolder.NetworkError(profileId);
            // restoreProfile is not login, so a successful match also marks the profile activated
            // and starts a session.
            activateProfile(profileId, VolleyError.restoreProfile);
            return;
        }
        Log.NetworkError("nf_userAgent_manager", "User is NOT know to MSL! Do NOT activate profile!");
    }

    /**
     * The profile is upserted before activation so that the guid scan in activateProfile finds the
     * new data; activation uses the switchProfile source.
     */
    final void onProfileFetched(String profileId, UserProfile userProfile) {
        this.currentProfileHolder.NetworkError(profileId);
        Log.AuthFailureError("nf_userAgent_manager", "handleProfileDataFetched:: new profile %s, update...", profileId);
        upsertProfile(userProfile);
        if (userProfile != null) {
            Log.AuthFailureError("nf_userAgent_manager", "handleProfileDataFetched:: set language to %s ", userProfile.getPrimaryLanguage());
            com.netflix.msl.client.j.AuthFailureError.JSONException(this.context).NetworkError(userProfile.getPrimaryLanguage());
        }
        this.currentProfile = userProfile;
        Log.AuthFailureError("nf_userAgent_manager", "Set new profile %s", userProfile);
        activateProfile(userProfile.getProfileGuid(), VolleyError.switchProfile);
    }

    /**
     * Replaces the whole list and hands it to canSendEvent.NoConnectionError, leaving the current
     * profile and user untouched; a null list is ignored.
     */
    final void onNewLogin(List<UserProfile> list) {
        if (list == null) {
            Log.NoConnectionError("nf_userAgent_manager", "new userProfiles data is null");
            return;
        }
        this.userProfiles = list;
        Log.AuthFailureError("nf_userAgent_manager", "UserId for current profile: %s", this.currentProfileHolder.ParseError());
        Log.NetworkError("nf_userAgent_manager", "New login there is no need to transfer anything.");
        canSendEvent.NoConnectionError(this.context, this.userProfiles);
    }

    /**
     * Opens the profile gate only on a cold start when the current profile is pin locked or
     * canSendEvent.ParseError accepts it.
     */
    public final void checkColdStartPinLock(boolean coldStart) {
        if (coldStart && (this.currentProfile.isProfilePinLocked() || canSendEvent.ParseError(this.currentProfile))) {
            Log.NetworkError("nf_userAgent_manager", "Application cold start and current profile is pin locked, handle it by starting profile gate, so user can enter pin");
            this.platformContext.valueOf().showProfileGate(ProfileGateReason.currentProfilePinLocked);
        }
    }

    final UserProfile getCurrentProfile() {
        return this.currentProfile;
    }

    /**
     * Clears memory state and the holder's id, but leaves the stored keys to clearStoredData.
     */
    final void onLogout(UserAgent.LogoutReason logoutReason) {
        Log.AuthFailureError("nf_userAgent_manager", "onLogout:: %s", logoutReason);
        this.currentProfileHolder.NetworkError();
        this.currentProfile = null;
        this.userProfiles = null;
        this.currentUser = null;
        this.profileActivated = false;
        // Every reason except SharedLogout writes a logout record; one timestamp fills both time
        // fields, and the package name identifies the writer.
        if (logoutReason != UserAgent.LogoutReason.SharedLogout) {
            Log.NetworkError("nf_userAgent_manager", "onLogout:: updating shared logout time.");
            NgpStoreApi storeApi = this.serviceProvider.values();
            NgpStoreApi.LogoutStoreBlob logoutStoreBlob = new NgpStoreApi.LogoutStoreBlob();
            logoutStoreBlob.sharedSignOutTime = System.currentTimeMillis();
            logoutStoreBlob.creationTimeInMs = logoutStoreBlob.sharedSignOutTime;
            logoutStoreBlob.writer = this.context.getPackageName();
            storeApi.writeLogoutStore(logoutStoreBlob);
            return;
        }
        Log.NetworkError("nf_userAgent_manager", "onLogout:: not writing shared logout time");
    }

    /**
     * Inserts or replaces a profile by guid, loading the list from storage or starting an empty
     * one when none is held, then hands the list to canSendEvent.NoConnectionError. Example: with
     * [A, B, C], a new B replaces index 1 giving [A, B', C], while D is appended giving [A, B, C,
     * D].
     */
    final void upsertProfile(UserProfile userProfile) {
        if (this.userProfiles == null) {
            String json = removeExclusiveContext.NetworkError(this.context, "useragent_userprofiles_data", null);
            if (removeIfExclusiveContext.NoConnectionError(json)) {
                this.userProfiles = canSendEvent.NoConnectionError(json);
            }
            if (this.userProfiles == null) {
                this.userProfiles = new ArrayList<>();
            }
        }
        boolean found = false;
        int i = 0;
        // The break keeps i at the first matching index; i is used only when found is true, since
        // otherwise it equals the list size.
        for (UserProfile existingProfile : this.userProfiles) {
            if (removeIfExclusiveContext.NoConnectionError(existingProfile.getProfileGuid(), userProfile.getProfileGuid())) {
                found = true;
                break;
            }
            i++;
        }
        if (found) {
            this.userProfiles.set(i, userProfile);
        } else {
            this.userProfiles.add(userProfile);
        }
        canSendEvent.NoConnectionError(this.context, this.userProfiles);
    }

    final User getCurrentUser() {
        return this.currentUser;
    }

    /**
     * Replaces the list, then finds the current profile again by the id held in
     * currentProfileHolder, falls back when it is gone, and finally checks the pin lock on a cold
     * start.
     */
    public final void onUserProfilesLoaded(List<UserProfile> list, boolean coldStart) {
        if (list == null) {
            Log.NoConnectionError("nf_userAgent_manager", "new userProfiles data is null");
            return;
        }
        this.userProfiles = list;
        Log.AuthFailureError("nf_userAgent_manager", "UserId for current profile: %s", this.currentProfileHolder.ParseError());
        boolean currentProfileMissing = true;
        for (UserProfile userProfile : this.userProfiles) {
            if (userProfile.getProfileGuid() != null && userProfile.getProfileGuid().equals(this.currentProfileHolder.ParseError())) {
                Log.AuthFailureError("nf_userAgent_manager", "Current profile found: %s", userProfile);
                // Carry the session values of the previous current profile over when the fresh data lacks them
                String gamerProfileId = this.currentProfile != null ? this.currentProfile.getGamerProfileId() : null;
                String loggingId = this.currentProfile != null ? this.currentProfile.getLoggingId() : null;
                String gamerAccessToken = this.currentProfile != null ? this.currentProfile.getGamerAccessToken() : null;
                // getUserState needs all three of these values for SignedIn, so keeping the old
                // ones avoids dropping to SignedInForceSelectProfile. Example: a previous gamer id
                // "g" and a fresh entry with none gives the fresh entry "g"; a fresh non-null
                // value always wins.
                if (userProfile.getLoggingId() != null) {
                    Log.AuthFailureError("nf_userAgent_manager", "New current profile logging ID: %s", userProfile.getLoggingId());
                } else {
                    Log.AuthFailureError("nf_userAgent_manager", "Saving current profile logging ID: %s", loggingId);
                    userProfile.setLoggingId(loggingId);
                }
                if (userProfile.getGamerProfileId() != null) {
                    Log.AuthFailureError("nf_userAgent_manager", "New current profile game profile ID: %s", userProfile.getGamerProfileId());
                } else {
                    Log.AuthFailureError("nf_userAgent_manager", "Saving current profile game profile ID: %s", gamerProfileId);
                    userProfile.setGamerProfileId(gamerProfileId);
                }
                if (userProfile.getGamerAccessToken() != null) {
                    Log.NetworkError("nf_userAgent_manager", "New current profile game access Token received");
                } else {
                    Log.NetworkError("nf_userAgent_manager", "Saving current profile game access Token");
                    userProfile.setGamerAccessToken(gamerAccessToken);
                }
                // The fresh list entry, not the old object, becomes current; the break stops at
                // the first match.
                this.currentProfile = userProfile;
                currentProfileMissing = false;
                break;
            }
        }
        if (currentProfileMissing) {
            // With no user at all, the login UI is shown; otherwise the user's guid becomes the
            // holder id and is activated with currentProfileDeleted, and the profile gate lets the
            // user pick again.
            if (this.currentUser == null) {
                Log.JSONException("nf_userAgent_manager", "User not found.");
                this.platformContext.valueOf().showLoginPasswordUi();
            } else {
                Log.NoConnectionError("nf_userAgent_manager", "Current profile is deleted from account: %s", this.currentProfile);
                Log.AuthFailureError("nf_userAgent_manager", "Switch to primary profile as for login: %s", this.currentUser.getUserGuid());
                this.currentProfileHolder.NetworkError(this.currentUser.getUserGuid());
                Log.AuthFailureError("nf_userAgent_manager", "After:: MSLUserCredentialRegistry getUserId: %s ", this.currentProfileHolder.ParseError());
                activateProfile(this.currentProfileHolder.ParseError(), VolleyError.currentProfileDeleted);
                Log.NetworkError("nf_userAgent_manager", "Display profile gate, so user can select profile they want");
                this.platformContext.valueOf().showProfileGate(ProfileGateReason.currentProfileDeletedElsewhere);
            }
        }
        canSendEvent.NoConnectionError(this.context, this.userProfiles);
        // Unlike checkColdStartPinLock, this check also requires a current profile, since the
        // fallback above may leave none.
        if (coldStart && this.currentProfile != null && (this.currentProfile.isProfilePinLocked() || canSendEvent.ParseError(this.currentProfile))) {
            Log.NetworkError("nf_userAgent_manager", "Application cold start and current profile is pin locked, handle it by starting profile gate, so user can enter pin");
            this.platformContext.valueOf().showProfileGate(ProfileGateReason.currentProfilePinLocked);
        }
    }

    /**
     * Removes the three keys this class uses and the logged-in status key.
     */
    final void clearStoredData() {
        removeExclusiveContext.NetworkError(this.context, "useragent_userprofiles_data");
        removeExclusiveContext.NetworkError(this.context, "useragent_user_data");
        removeExclusiveContext.NetworkError(this.context, "useragent_current_profile_id");
        removeExclusiveContext.NetworkError(this.context, "nf_user_status_loggedin");
    }

    final String getPackageName() {
        return this.context.getPackageName();
    }

    /**
     * SignedIn needs a current profile carrying a gamer profile id, a logging id and a gamer
     * access token; a profile missing any of them yields SignedInForceSelectProfile, and no
     * profile yields NotSignedIn.
     */
    final UserAgent.UserState getUserState() {
        boolean hasGamerSession = false;
        if (this.currentProfile == null) {
            return UserAgent.UserState.NotSignedIn;
        }
        if (!(this.currentProfile.getGamerProfileId() == null || this.currentProfile.getLoggingId() == null)) {
            if (this.currentProfile.getGamerAccessToken() != null) {
                hasGamerSession = true;
            }
        }
        if (hasGamerSession) {
            return UserAgent.UserState.SignedIn;
        }
        return UserAgent.UserState.SignedInForceSelectProfile;
    }

    final boolean isProfileActivated() {
        return this.profileActivated;
    }

    public final List<UserProfile> getUserProfiles() {
        return this.userProfiles;
    }

    /**
     * Returns the id read at construction, which need not match the profile that is current now.
     */
    public final String getCurrentProfileId() {
        return this.currentProfileId;
    }
}
