/*
 * Base for user agent tasks that run through a service manager. ParseError stores the caller's
 * callback and then runs the subclass's execute. Helpers look up the UserAgentImpl, an MSL agent
 * and an account service by class from that manager. NoConnectionError refreshes the account
 * through RefreshAccountWorkflow and then reports ParseError.ParseError to the stored callback.
 */
package com.netflix.mediaclient.service.user.b;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.user.RefreshAccountWorkflow;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.service.user.UserAgentImpl;
import com.netflix.mediaclient.util.removeIfExclusiveContext;

abstract class BaseUserAgentTask implements NetworkError {
    private com.netflix.mediaclient.service.ParseError serviceManager;
    /**
     * This stays null until ParseError runs. NoConnectionError's refresh callback dereferences it,
     * so ParseError must come first.
     */
    protected AuthFailureError callback = null;
    private String userId = null;

    protected abstract void execute();

    BaseUserAgentTask(com.netflix.mediaclient.service.ParseError serviceMgr) {
        this.serviceManager = serviceMgr;
        // The user id is read once, at construction, from the user agent's EventSender and handed
        // to removeIfExclusiveContext.
        this.userId = ((UserAgentImpl) this.serviceManager.AuthFailureError(UserAgent.class)).EventSender().values();
        removeIfExclusiveContext.NoConnectionError(this.userId);
    }

    protected final UserAgentImpl getUserAgent() {
        return (UserAgentImpl) this.serviceManager.AuthFailureError(UserAgent.class);
    }

    protected final com.netflix.mediaclient.service.msl.NetworkError getMslNetworkError() {
        return (com.netflix.mediaclient.service.msl.NetworkError) this.serviceManager.AuthFailureError(com.netflix.mediaclient.service.msl.MslAgentImpl.class);
    }

    @Override
    public final void ParseError(AuthFailureError cb) {
        // The callback is stored before execute so that the subclass can reach it, either directly
        // or through NoConnectionError.
        this.callback = cb;
        execute();
    }

    public final void NoConnectionError() {
        Log.NetworkError("nf_userAgent_init", " refreshProfileList:: initialize user agent on response");
        UserAgentImpl userAgent = (UserAgentImpl) this.serviceManager.AuthFailureError(UserAgent.class);
        RefreshAccountWorkflow.RefreshAccountCallback cb = new RefreshAccountWorkflow.RefreshAccountCallback() {
            @Override
            public void NetworkError(com.netflix.mediaclient.e.NoConnectionError user, Status res) {
                Log.NetworkError("nf_userAgent_init", "UserAgent initialized...");
                // The task reports ParseError.ParseError whatever user or status the refresh hands
                // back.
                BaseUserAgentTask.this.callback.AuthFailureError(com.netflix.mediaclient.android.app.ParseError.ParseError);
            }
        };
        RefreshAccountWorkflow refreshWorkflow = new RefreshAccountWorkflow(userAgent);
        refreshWorkflow.AuthFailureError(cb, true);
    }

    protected final com.netflix.mediaclient.service.a.ParseError getAccountService() {
        return this.serviceManager.AuthFailureError(com.netflix.mediaclient.service.a.ParseError.class);
    }
}
