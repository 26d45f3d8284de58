/*
 * Logs a "referral" metrics event for each intent that ReferrerReceiver forwards, sending the
 * intent's data string and its REFERRER extra as event parameters. A metrics session is opened
 * just before the event and closed right after it.
 */
package com.brasarex.swm.referrer;

import android.app.IntentService;
import android.content.Intent;

import com.brasarex.common.StringUtils;
import com.brasarex.common.metrics.MetricsActivity;

import java.util.HashMap;
import java.util.Map;

public class ReferralTrackerService extends IntentService {
    
    public ReferralTrackerService() {
        super("RTS");
    }
    
    @Override
    protected void onHandleIntent(Intent intent) {
        String referrer = intent.getStringExtra(ReferrerReceiver.REFERRER);
        MetricsActivity.startFlurrySession(this);
        Map<String, String> params = new HashMap<String, String>();
        // Only the logged copy is cut, with abbreviate and a limit of 250.
        String dataString = StringUtils.abbreviate(intent.getDataString(), 250);
        params.put("intentData", dataString);
        // String.valueOf turns a missing referrer into the text "null", so the map never holds a
        // null value.
        params.put("refParam", String.valueOf(referrer));
        MetricsActivity.logEventWithParams("referral", params);
        MetricsActivity.stopFlurrySession(this);
    }
    
}
