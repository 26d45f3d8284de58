/*
 * Hands each received broadcast on to ReferralTrackerService, which does the logging. The
 * "referrer" extra is copied under the REFERRER key, and the broadcast's data URI becomes the new
 * intent's data.
 */
package com.brasarex.swm.referrer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ReferrerReceiver extends BroadcastReceiver {
    public static final String REFERRER = "REFERRER";
    
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        Intent serviceIntent = new Intent(context, ReferralTrackerService.class);
        serviceIntent.putExtra(REFERRER, extras.getString("referrer"));
        serviceIntent.setData(intent.getData());
        context.startService(serviceIntent);
    }
}
