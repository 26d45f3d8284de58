/*
 * Base activity that locks the screen to portrait and brackets each visible period with a Flurry
 * session, opened in onStart and closed in onStop, each logging an event named after the runtime
 * activity class. Static helpers log custom events with string parameters, and every such event
 * gets an extra "userCode" entry taken from a static field. That field is shared across all
 * activities and must be filled through setUserCode before events are logged, or they carry the
 * text "null".
 */
package com.brasarex.common.metrics;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class MetricsActivity extends Activity {

    private static final String FLURRY_PROJECT_API_KEY = "YOUR_FLURRY_API_KEY";
    /**
     * Read by every call to logEventWithParams; it stays null until setUserCode runs, and
     * String.valueOf then turns it into "null".
     */
    private static String cachedUserCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies to every subclass that calls super.onCreate; onCreateButAllowLandscape is the
        // path that skips this request.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onStart() {
        super.onStart();
        startFlurrySession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopFlurrySession(this);
    }

    public static void startFlurrySession(Context context) {
        FlurryAgent.onStartSession(context, FLURRY_PROJECT_API_KEY);
        // The event name is the runtime subclass name plus the suffix, so an activity class Foo
        // logs "Foo.started".
        logActivityEvent(context, "started");
    }

    public static void logActivityEvent(Context context, String typeOfEvent) {
        String activityName = context.getClass().getSimpleName();
        FlurryAgent.onEvent(activityName + "." + typeOfEvent, null);
    }

    public static void stopFlurrySession(Context context) {
        // The stop event is logged before the session ends so that it still falls inside the
        // session.
        logActivityEvent(context, "stopped");
        FlurryAgent.onEndSession(context);
    }

    public static void logEventWithOneParam(String type, String paramName, String paramValue) {
        // A fresh map per call, so the userCode entry added downstream touches no caller's map.
        Map<String,String> map = new HashMap<String,String>();
        map.put(paramName, paramValue);
        logEventWithParams(type, map);
    }

    public static void logEventWithParams(String type, Map<String,String> params) {
        // A null map is replaced by an empty one; a map passed by the caller is changed in place,
        // and any "userCode" key it already holds is overwritten.
        if (params == null) {
            params = new HashMap<String, String>();
        }
        params.put("userCode", String.valueOf(cachedUserCode));
        FlurryAgent.logEvent(type, params);
    }

    public static void logEventWithoutParam(String type) {
        logEventWithParams(type, null);
    }
    
    // base onCreate without forcing portrait orientation
    public void onCreateButAllowLandscape(Bundle savedInstanceState) {
        // Calls Activity.onCreate directly, bypassing this class's onCreate, though
        // onConfigurationChanged still requests portrait whenever it runs.
        super.onCreate(savedInstanceState);
    }

    public static void setUserCode(String userCode) {
        cachedUserCode = userCode;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Portrait is requested again before the superclass handles the new configuration.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onConfigurationChanged(newConfig);
    }
}
