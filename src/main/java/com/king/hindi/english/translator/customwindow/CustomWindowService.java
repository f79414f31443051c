/*
 * Each start command asks StandOutWindow to show WidgetsWindow under DEFAULT_ID; the service keeps
 * no state and cannot be bound, as onBind returns null.
 */
package com.king.hindi.english.translator.customwindow;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import wei.mark.standout.StandOutWindow;

//Started by Home's floating-translator switch: shows the floating translator window.
public class CustomWindowService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        StandOutWindow.show(this, WidgetsWindow.class, StandOutWindow.DEFAULT_ID);
        // If the process is killed, the system does not restart this service.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
