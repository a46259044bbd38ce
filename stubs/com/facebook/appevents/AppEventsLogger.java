// Stand-in for Facebook App Events, an ad-measurement service that is not rebuilt here: each event
// is logged under the tag "AppEventsLogger" with its name and its parameters as key=value.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        StringBuilder event = new StringBuilder(eventName);
        for (String key : parameters.keySet()) {
            event.append(' ').append(key).append('=').append(parameters.getString(key));
        }
        Log.i("AppEventsLogger", event.toString());
    }
}
