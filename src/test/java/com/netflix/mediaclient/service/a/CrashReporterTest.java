/*
 * Sets up a crash reporter with the app context and feeds it a breadcrumb and a handled exception,
 * which only have to complete without throwing, then checks the config the reporter builds for the
 * game.
 */
package com.netflix.mediaclient.service.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.netflix.unity.api.NetflixCrashConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {
    @Test
    public void configBuiltAtStartReachesTheGameAndBreadcrumbsAreTaken() {
        Context context = RuntimeEnvironment.getApplication();
        CrashReporter reporter = valueOf.NetworkError.JSONException();
        reporter.JSONException(context);
        reporter.values("entered level 3");
        reporter.valueOf(new IllegalStateException("handled"));

        // In the test environment the config built from the reporter carries an empty project id
        // and no encrypted value.
        NetflixCrashConfig config = new NetflixCrashConfig(reporter.AuthFailureError(context));
        assertEquals("", config.projectId);
        assertNull(config.encryptedValue);
    }
}
