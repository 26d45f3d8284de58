/*
 * Checks that an install-referrer broadcast is logged as exactly one referral event. The test
 * sends the broadcast through the application and checks that the receiver starts
 * ReferralTrackerService. It then runs that service by hand and filters the FlurryAgent log for
 * referral events.
 */
package com.brasarex.swm.referrer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReferrerReceiverTest {

    @Test
    public void theInstallReferrerIsLoggedAsOneReferralEvent() {
        Application app = RuntimeEnvironment.getApplication();
        Intent broadcast = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=mail");
        app.sendBroadcast(broadcast);
        // Idling the main looper delivers the queued broadcast, so the receiver has run before the
        // started service is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ReferralTrackerService.class.getName(), started.getComponent().getClassName());
        // The started service does not run by itself here; calling onHandleIntent with the same
        // intent handles it synchronously before the log is read.
        Robolectric.buildIntentService(ReferralTrackerService.class, started).create().get().onHandleIntent(started);

        List<String> events = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
            // FlurryAgent.logEvent logs "logEvent <id> <params>", so this prefix keeps only events
            // with the id referral.
            if (item.msg.startsWith("logEvent referral ")) {
                events.add(item.msg);
            }
        }
        assertEquals(1, events.size());
        // Map.toString prints each pair as key=value, so these checks expect intentData to be null
        // and refParam to hold the whole referrer extra.
        assertTrue(events.get(0).contains("intentData=null"));
        assertTrue(events.get(0).contains("refParam=utm_source=mail"));
    }
}
