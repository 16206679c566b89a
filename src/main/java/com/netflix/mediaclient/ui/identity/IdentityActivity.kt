/*
 * Hosts the handle-entry fragment, passes network changes on to it, and keeps a Logger session
 * open while the screen is visible. onCreate adds the fragment under the tag "IdentityFragment",
 * and onNetworkChange uses that tag to find it again. onStart opens a session, and onStop ends it,
 * so at most one id is held at a time. Callers open the screen through the companion object and
 * get the result back under REQUEST_CODE.
 */
package com.netflix.mediaclient.ui.identity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.netflix.cl.Logger
import com.netflix.cl.model.AppView
import com.netflix.cl.model.event.session.NavigationLevel
import com.netflix.mediaclient.ui.NetflixActivityStateManager
import com.netflix.mediaclient.ui.SdkBaseActivity
import com.netflix.nfgsdk.R

class IdentityActivity : SdkBaseActivity() {
    private val activityName = NetflixActivityStateManager.NetflixActivityName.IdentityActivity
    override fun getNetflixActivityName(): NetflixActivityStateManager.NetflixActivityName {
        return activityName;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.identity_activity)
        // Runs only on a fresh create, because after recreation the fragment manager restores the
        // existing fragment. commitNow attaches the fragment before onCreate returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, IdentityFragment.newInstance(), "IdentityFragment")
                .commitNow()
        }
    }

    override fun onNetworkChange() {
        super.onNetworkChange();
        // If no fragment with this tag is found, or it is another type, the network change is not
        // passed on.
        val fragment = supportFragmentManager.findFragmentByTag("IdentityFragment")
        if (fragment is IdentityFragment) {
            fragment.onNetworkChange()
        }
    }

    /**
     * Non-null only between onStart and onStop.
     */
    private var sessionId: Long? = null
    override fun onStart() {
        super.onStart()
        // Ends any session still open so that its id is not overwritten without being ended.
        if (sessionId != null) {
            sessionId?.let { Logger.endSession(it) }
            sessionId = null
        }
        sessionId = Logger.startSession(NavigationLevel(AppView.editPublicHandle, null))
    }

    override fun onStop() {
        super.onStop()
        if (sessionId != null) {
            sessionId?.let { Logger.endSession(it) }
        }
        sessionId = null
    }

    companion object {
        /**
         * The calling activity compares the request code in its onActivityResult with this value.
         */
        const val REQUEST_CODE = 1001

        fun startIdentityCreationActivity(activity: Activity) {
            val intent = Intent(activity, IdentityActivity::class.java)
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }
}
