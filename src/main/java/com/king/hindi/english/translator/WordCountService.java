/*
 * An unbound service that registers a repeating alarm when it is created. Each time the alarm
 * fires, it broadcasts to WordCountReceiver, which resets the daily character counter. The alarm
 * is set once in onCreate, not on each start command.
 */
package com.king.hindi.english.translator;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.Calendar;

public class WordCountService extends Service{
	Context context;
	private boolean isRunning  = false;
	
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	public void onCreate() {
        // Code to execute when the service is first created
		super.onCreate();
		handleNotification();
    }
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		
		context = this;
		// START_STICKY asks the system to recreate the service if it is killed.
		return Service.START_STICKY;
	}
	
	public void handleNotification()
	{
		 // FLAG_UPDATE_CURRENT reuses the same PendingIntent each time the service is created, so
		 // the alarm is replaced rather than doubled.
		 PendingIntent pi = PendingIntent.getBroadcast(this, 0, new Intent(this,
				 WordCountReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		 
		 AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		 
		 // The first trigger is today at 23:00:00. If that time has already passed, the trigger
		 // time lies in the past.
		 Calendar calendar = Calendar.getInstance();
		 //**** setting intervals to 23 hours ****
		 calendar.set(Calendar.HOUR_OF_DAY, 23);
		 calendar.set(Calendar.MINUTE, 0);
		 calendar.set(Calendar.SECOND, 0);
		 
		 // The interval is 1000 * 60 * 60 * 23 = 82,800,000 ms, which is 23 hours. Each later
		 // trigger therefore comes one hour earlier on the clock than the one before.
		 am.setRepeating(AlarmManager.RTC_WAKEUP , calendar.getTimeInMillis(), 1000 * 60 * 60 * 23, pi); // Millisec * Second * Minute * Hour
	}
    
}
