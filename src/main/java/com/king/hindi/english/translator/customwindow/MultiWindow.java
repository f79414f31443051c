package com.king.hindi.english.translator.customwindow;

import android.os.Bundle;
import android.util.Log;

import wei.mark.standout.StandOutWindow;

//The floating windows of the app: receives the text changes that a window sends to its siblings.
public abstract class MultiWindow extends StandOutWindow {

    @Override
    public void onReceiveData(int id, int requestCode, Bundle data, Class<? extends StandOutWindow> fromCls, int fromId) {
        if (requestCode == WidgetsWindow.DATA_CHANGED_TEXT) {
            Log.d("MultiWindow", "Window " + id + " text changed: " + data.getString("changedText"));
        }
    }
}
