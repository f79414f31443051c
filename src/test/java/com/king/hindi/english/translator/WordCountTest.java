/*
 * Setting up HomeActivity must start WordCountService. The service is then run by hand with
 * buildService, because the shadow only records the started intent. Its startCommand must schedule
 * a repeating RTC_WAKEUP alarm whose PendingIntent broadcasts to WordCountReceiver. Delivering
 * that saved intent to a new receiver must reset the stored daily character count to 0.
 */
package com.king.hindi.english.translator;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Home starts WordCountService, whose daily alarm makes WordCountReceiver reset the translator's counter.
public class WordCountTest extends AppTest {

    @Test
    public void homeSchedulesTheAlarmWhoseReceiverResetsTheDailyCount() {
        Context ctx = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(HomeActivity.class).setup();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(WordCountService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(WordCountService.class, service).create().startCommand(0, 1);

        AlarmManager alarms = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // 23 × 60 × 60 × 1000 = 82,800,000 ms, so the repeat interval is 23 hours, not 24.
        assertEquals(23L * 60 * 60 * 1000, alarm.interval);
        assertTrue(shadowOf(alarm.operation).isBroadcastIntent());
        // The app targets SDK 34: from Android 12 on, getBroadcast throws unless the mutability is stated.
        assertTrue((shadowOf(alarm.operation).getFlags() & (PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_MUTABLE)) != 0);
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(WordCountReceiver.class.getName(), broadcast.getComponent().getClassName());

        // Any nonzero count works here; 1234 just makes the reset to 0 visible.
        StoredPreferencesValue.setDailyTranslateCharacterCount(1234, ctx);
        // The receiver gets the alarm's own saved intent, as it would when the alarm fires.
        new WordCountReceiver().onReceive(ctx, broadcast);
        assertEquals(0, StoredPreferencesValue.getDailyTranslateCharacterCount(ctx));
    }
}
