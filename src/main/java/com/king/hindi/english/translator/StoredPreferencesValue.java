/*
 * Static helpers that save and read app settings in the default SharedPreferences: a last-saved
 * date, today's date, a daily translated-character counter, a maximum character limit and per-key
 * counts. Every setter writes its value with commit(). WordCountReceiver resets the daily counter
 * key to zero. The ad check is the only method that reads from FastSave instead of
 * SharedPreferences.
 */
package com.king.hindi.english.translator;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.appizona.yehiahd.fastsave.FastSave;

public class StoredPreferencesValue {

	public static final int MODE = Context.MODE_PRIVATE;
	public static final String PREF_NAME = "EnglishHindiTranslator";
	public static final String REMOVE_ADS_KEY = "REMOVE_ADS";
	/**
	 * DATE_KEY holds the text "TODAY_DATE", while the constant named TODAY_DATE holds
	 * "TODAY_DATE_KEY". They are two separate preference entries, read by different getter pairs.
	 */
	public static final String DATE_KEY  = "TODAY_DATE";
	public static final String TRANSLATE_CHARACTER_COUNT_KEY  = "TRANSLATE_CHARACTER_COUNT";
	public static final String MAX_CHARACTER_COUNT_KEY = "MAX_CHARACTER_COUNT";
	public static final String TODAY_DATE = "TODAY_DATE_KEY";
	
	
	public static void setLastSavedDate(String date , Context context)
	{
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString(DATE_KEY, date);
		// commit() writes to disk on the calling thread and returns only after the write, so a
		// getter called right after this sees the new value.
		editor.commit();
	}
	
	public static String getLastSavedDate(Context context)
	{
		// Until setLastSavedDate has run, this returns a fixed fallback date string instead of
		// null.
		return PreferenceManager.getDefaultSharedPreferences(context).getString(DATE_KEY, "01-Jan-2016");
	}
	
	public static void setTodayDate(String date , Context context)
	{
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString(TODAY_DATE, date);
		editor.commit();
	}
	
	public static String getTodayDate(Context context)
	{
		// Returns an empty string until setTodayDate has stored a value.
		return PreferenceManager.getDefaultSharedPreferences(context).getString(TODAY_DATE, "");
	}
	
	public static void setDailyTranslateCharacterCount(int count , Context context)
	{
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putInt(TRANSLATE_CHARACTER_COUNT_KEY, count);
		editor.commit();
	}
	
	public static int getDailyTranslateCharacterCount(Context context)
	{
		// Reads 0 when no count was ever stored, and again after WordCountReceiver has reset the
		// key.
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(TRANSLATE_CHARACTER_COUNT_KEY, 0);
	}
	
	public static void setMaxCharacterTranslate(int count , Context context)
	{
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putInt(MAX_CHARACTER_COUNT_KEY, count);
		editor.commit();
	}
	
	public static int getMaxCharacterTranslate(Context context)
	{
		// When nothing has been stored, the limit comes from
		// EUGeneralHelper.default_max_character_translate.
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(MAX_CHARACTER_COUNT_KEY, EUGeneralHelper.default_max_character_translate);
	}
	
	/**
	 * The caller picks the key, so separate counters can live side by side. getTranslateCount
	 * reads back 0 for a key that was never written.
	 */
	public static void setTranslateCount(String pref_key, int count , Context context)
	{
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putInt(pref_key, count);
		editor.commit();
	}
	
	public static int getTranslateCount(String pref_key, Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(pref_key, 0);
	}
	
	public static boolean getIsShowAds(String pref_key, Context context)
	{
		// The result is inverted: ads show unless the FastSave flag under pref_key is true. A
		// missing flag reads as false, so ads show by default.
		return !FastSave.getInstance().getBoolean(pref_key, false);
	}
	
}
