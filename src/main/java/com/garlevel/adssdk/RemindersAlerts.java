/*
 * Schedules reminder alarms and turns them into notifications. resetAlarm() sets a single
 * AlarmManager broadcast to this receiver, tagged "1st", "2nd" or "3rd". onReceive() opens
 * storage, and showAlert() reads the sound and reminder settings, picks a random text and posts
 * the notification. It then calls resetAlarm() with the received tag to schedule the next alarm,
 * so "3rd" repeats after itself. Every alarm uses request code 0 and the same target, so a new
 * alarm replaces the pending one.
 */
package com.garlevel.adssdk;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.garlevel.dragondefense.R;
import com.garlevel.util.GlobalStorage;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Random;

public class RemindersAlerts extends BroadcastReceiver {

	/**
	 * A fixed id, so each reminder replaces the previous one in the notification shade.
	 */
	private static final int MY_NOTIFICATION_ID = 0;
	private static final String CHANNEL_ID = "reminders";
	/**
	 * Overwritten on every showAlert before it is used.
	 */
	private static String MESSAGE = "Enemies are approaching! Your bunker needs you.";

	public static Random random = new Random();
	/**
	 * Only "true" or "false" (any case) change a flag; a missing or other value keeps the current
	 * static setting, and any storage error leaves all flags as they were.
	 */
	public void reteriveSoundSettings(){
		try {
			String value = (String)GlobalStorage.getInstance().getValue("snd1st");
			if(value != null && value.equalsIgnoreCase("true")){
				AdsConstants.PLAY_SOUND_ON_1ST_ALERT = true;
			}
			else if (value != null && value.equalsIgnoreCase("false")) {
				AdsConstants.PLAY_SOUND_ON_1ST_ALERT = false;
			}

			value = (String)GlobalStorage.getInstance().getValue("sndxst");
			if(value != null && value.equalsIgnoreCase("true")){
				AdsConstants.PLAY_SOUND_ON_XST_ALERT = true;
			}
			else if (value != null && value.equalsIgnoreCase("false")) {
				AdsConstants.PLAY_SOUND_ON_XST_ALERT = false;
			}

			value = (String)GlobalStorage.getInstance().getValue("ALARMON");
			if(value != null && value.equalsIgnoreCase("true")){
				AppOnAds.showReminders  = true;
			}
			else if(value != null && value.equalsIgnoreCase("false")){
				AppOnAds.showReminders = false;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Requires min <= max, or the modulus divisor becomes zero or negative. The reseed with the
	 * current time means two calls in the same millisecond give the same result. The outer abs
	 * handles Integer.MIN_VALUE, whose abs stays negative: for min 0 and max 4, MIN_VALUE % 5 is
	 * -3, and abs gives 3.
	 */
	public static int getRandomNumber(int min , int max){
		int res = 0;
		random.setSeed(System.currentTimeMillis());
		res = min +  Math.abs(Math.abs(random.nextInt()) % (max - min + 1));
		return (res <= max) ? res : max;
	}

	/**
	 * whenHit -1 uses the non-reward texts. Any other value is capped at 6 and reduced by 1 to
	 * index DAILY_XP_REWARDS, whose entry replaces "xx" in a reward text. Any exception, such as
	 * an index error, skips the notification and the next alarm.
	 */
	public void showAlert(Context context, Intent intent, int whenHit) {
		try {
			reteriveSoundSettings();
			if(!AppOnAds.showReminders)
				return;

			Log.v("Timer", "show alert: " + whenHit);
			if(whenHit == -1){
				MESSAGE = AdsConstants.NON_REWARD_BASED_ALERTS_TEXT[RemindersAlerts.getRandomNumber(0, AdsConstants.NON_REWARD_BASED_ALERTS_TEXT.length-1)];
			}
			else{
				if(whenHit > 6){
					whenHit = 6;
				}
				// For example, whenHit 9 becomes 6 and reads index 5; whenHit 0 gives index -1 and
				// throws.
				whenHit -= 1;
				MESSAGE = AdsConstants.REWARD_BASED_ALERTS_TEXT[RemindersAlerts.getRandomNumber(0, AdsConstants.REWARD_BASED_ALERTS_TEXT.length-1)];
				// replaceAll treats the reward string as a regex replacement, so a $ or backslash
				// in it is interpreted, not copied.
				MESSAGE = MESSAGE.replaceAll("xx", AdsConstants.DAILY_XP_REWARDS[whenHit]);
			}
			// The tag set by resetAlarm; null when the intent has no extras.
			String data = null;
			if (intent.getExtras() != null) {
				data = intent.getExtras().getString(EXTRA_DATA_ID);
			}

			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);


			Intent startActivity = context.getPackageManager()
					.getLaunchIntentForPackage(context.getPackageName());
			// A new task is needed because the activity is started from the notification, outside
			// any activity.
			startActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, startActivity, PendingIntent.FLAG_IMMUTABLE);

			// Runs on every alert; recreating an existing channel id only updates its name, and
			// the compat call does nothing before Android 8.
			NotificationManagerCompat.from(context).createNotificationChannel(new NotificationChannelCompat.Builder(
					CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT).setName("Reminders").build());
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);

			builder.setContentText(MESSAGE);
			builder.setSmallIcon(R.drawable.icon);
			builder.setStyle(new NotificationCompat.BigTextStyle().bigText(MESSAGE));
			builder.setContentTitle(context.getResources().getText(R.string.app_name));
			builder.setAutoCancel(true);
			builder.setContentIntent(contentIntent);



			Notification notification = builder.build();

			Log.v("Timer", "data :" + data);
			Log.v("Timer", "AdsConstants.PLAY_SOUND_ON_1ST_ALERT: " + AdsConstants.PLAY_SOUND_ON_1ST_ALERT);
			Log.v("Timer", "AdsConstants.PLAY_SOUND_ON_XST_ALERT: " + AdsConstants.PLAY_SOUND_ON_XST_ALERT);

			// Sound plays only outside night hours. "2nd" and "3rd" follow the XST flag, "1st"
			// follows the 1ST flag, and an untagged alert needs both flags. From Android 8 these
			// defaults are ignored and the channel's sound plays.
			if(!isNight()){
				if(data != null){
					if(data.equalsIgnoreCase("3rd") ){
						if(AdsConstants.PLAY_SOUND_ON_XST_ALERT)
							notification.defaults |= Notification.DEFAULT_SOUND;
					}
					else if(data.equalsIgnoreCase("2nd")){
						if(AdsConstants.PLAY_SOUND_ON_XST_ALERT)
							notification.defaults |= Notification.DEFAULT_SOUND;
					}
					else if(data.equalsIgnoreCase("1st")){
						if(AdsConstants.PLAY_SOUND_ON_1ST_ALERT)
							notification.defaults |= Notification.DEFAULT_SOUND;
					}
				}
				else{
					if(AdsConstants.PLAY_SOUND_ON_1ST_ALERT && AdsConstants.PLAY_SOUND_ON_XST_ALERT)
						notification.defaults |= Notification.DEFAULT_SOUND;
				}
			}


			mNotificationManager.notify(MY_NOTIFICATION_ID, notification);
			// Passes the received tag so resetAlarm picks the next stage instead of starting over
			// at "1st".
			resetAlarm(false, context, data);

		} catch (Exception e) {
		}
	}

	/**
	 * Uses the hour in the device's default time zone: 23 and 0 through 10 count as night, so
	 * 10:45 is night and 11:00 is not. A parse failure counts as day.
	 */
	private boolean isNight(){
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("HH");
			String dateString = sdf.format(new java.sql.Date(System.currentTimeMillis()));
			float hour = Float.parseFloat(dateString);

			if(hour >= 23 || hour <= 10 ){
				return true;
			}
			return false;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Storage must be initialized before showAlert reads the settings, since the receiver can
		// run without the app started.
		GlobalStorage.getInstance().init(context, false);
		Log.v("Timer", "do not consider day");
		// Broadcasts always pass -1, so alarms show only non-reward texts.
		showAlert(context, intent, -1);
	}

	public static void cancelAlarms(Context context){
		try {
			AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			// No extras are needed: intent matching ignores extras, so this cancels the pending
			// reminder whatever its tag.
			Intent intent = new Intent(context, RemindersAlerts.class);
			PendingIntent pi = PendingIntent.getBroadcast(context, 0,
					intent, PendingIntent.FLAG_IMMUTABLE);
			am.cancel(pi);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Time of the previous resetAlarm call; used only for the elapsed-time log.
	 */
	private static long timeHold ;
	private static final String EXTRA_DATA_ID = "reminderdata";

	/**
	 * cancelprevious true, or a null tag, schedules "1st"; otherwise the tag chooses the next
	 * stage. FLAG_UPDATE_CURRENT puts the new tag on the shared PendingIntent.
	 */
	public static void resetAlarm(boolean cancelprevious, Context context , String extraData) {
		try {
			Log.v("Timer", "alert set: ");
			if (cancelprevious) {
				timeHold = System.currentTimeMillis();
			}
			else {
				long elapsed = System.currentTimeMillis() - timeHold;
				Log.v("Timer", "Alarm: " + elapsed + " data: " + extraData);
				timeHold = System.currentTimeMillis();
			}

			AlarmManager am = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(context, RemindersAlerts.class);



			if(!cancelprevious && extraData != null){

				// after the 2nd or 3rd alert the next one is the 3rd, otherwise the 2nd
				boolean nextIsThird = !extraData.equals("1st")
						&& (extraData.equals("2nd") || extraData.equals("3rd"));
				if(!nextIsThird){
					intent.putExtra(EXTRA_DATA_ID, "2nd");
					PendingIntent pi = PendingIntent.getBroadcast(context, 0,
							intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
					am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
							+ AdsConstants.SECOND_ALARM_TIME_DIFFRENCE, pi);
				}
				else {
					intent.putExtra(EXTRA_DATA_ID, "3rd");
					PendingIntent pi = PendingIntent.getBroadcast(context, 0,
							intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
					am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
							+ AdsConstants.THIRD_ALARM_TIME_DIFFRENCE, pi);
				}
			}
			else {
				intent.putExtra(EXTRA_DATA_ID, "1st");
				PendingIntent pi = PendingIntent.getBroadcast(context, 0,
						intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);


				// The first alarm waits FIRST_TIME_ALARM_DIFFRENCE plus 600000 ms, an extra 10
				// minutes.
				am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
						+ AdsConstants.FIRST_TIME_ALARM_DIFFRENCE + 1000 * 60 * 10, pi);
			}

		} catch (Exception e) {
		}
	}
}
