/*
 * Receives the alarm broadcast set up by WordCountService and resets the daily
 * translated-character counter to zero in the default preferences.
 */
package com.king.hindi.english.translator;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

@SuppressLint("NewApi") public class WordCountReceiver extends BroadcastReceiver{

	SharedPreferences pref;	
	@Override
	public void onReceive(Context context, Intent intent) {
		pref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = pref.edit();
		// This is the same key that StoredPreferencesValue.getDailyTranslateCharacterCount reads,
		// so the counter reads as 0 afterwards.
		editor.putInt(StoredPreferencesValue.TRANSLATE_CHARACTER_COUNT_KEY, 0);
		editor.commit();
	}

}
