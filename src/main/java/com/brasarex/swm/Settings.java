/*
 * Keeps per-install settings in one private preferences store: a user UUID that is created and
 * saved on the first call, a first-launch time stamp saved at the same moment, and a display scale
 * factor. toUserCode turns the UUID into a short hex code for display.
 */
package com.brasarex.swm;

import android.content.Context;

import com.brasarex.common.PrefsHelper;

import java.util.UUID;

public class Settings {

    public static final String KEY_SCALE_FACTOR = "KEY_SCALE_FACTOR";
    private static final String PREFERENCES_ID = "SCRONE_MAIN_SETTINGS";
    private static final String KEY_UUID = "KEY_UUID";
    private static final String KEY_APP_FIRST_LAUNCH_ZEITPUNKT = "KEY_APP_FIRST_LAUNCH_ZEITPUNKT";

    private PrefsHelper prefsHelper;

    public Settings(Context context){
        prefsHelper = new PrefsHelper(context,PREFERENCES_ID,Context.MODE_PRIVATE);
    }

    /**
     * A missing stored UUID marks the first launch: a random UUID is saved,
     * KEY_APP_FIRST_LAUNCH_ZEITPUNKT gets the current epoch millis, and the callback, which may be
     * null, runs synchronously before returning. Every later call only parses the stored string.
     * Synchronized, so concurrent first calls on one instance cannot create two ids.
     */
    public synchronized UUID getUserUuidAndMaybeStoreItAndDoOtherFirstTimeStuff(OnVeryFirstLaunchListener callback){

        UUID uuid;
        String uuidString = prefsHelper.getString(KEY_UUID,null);

        if(uuidString == null){
            uuid = UUID.randomUUID();
            prefsHelper.setString(KEY_UUID,uuid.toString());
            prefsHelper.saveLong(KEY_APP_FIRST_LAUNCH_ZEITPUNKT,System.currentTimeMillis());

            if(callback != null){
                callback.onFirstLaunchEver();
            }
        }
        else{
            uuid = UUID.fromString(uuidString);
        }

        return uuid;

    }

    public float getScaleFactor() {
        // Returns 1f until setScaleFactor has stored a value.
        return prefsHelper.getFloat(KEY_SCALE_FACTOR,1f);
    }

    public void setScaleFactor(float scaleFactor) {
        prefsHelper.saveFloat(KEY_SCALE_FACTOR,scaleFactor);
    }

    /**
     * Utility function to get a human readable representation of the users uuid
     * for if it needs to be displayed somewhere.
     */
    public static String toUserCode(UUID uuid){
        // XOR folds the two 64-bit halves into one long, and toHexString drops leading zeros, so
        // the code has at most 16 characters. For example, halves 0x1 and 0x3 give 0x2, which
        // becomes "2". Different UUIDs can yield the same code.
        long userCode = uuid.getLeastSignificantBits()^uuid.getMostSignificantBits();
        return Long.toHexString(userCode);
    }

    public interface OnVeryFirstLaunchListener{
        public void onFirstLaunchEver();
    }
}
