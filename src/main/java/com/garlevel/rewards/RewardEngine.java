/*
 * Works out on a background thread whether the player earns a daily reward. It compares the time
 * from an NTP server with the time and day stored at the last check. checkReward records the
 * callback, context and persist flag, loads the stored day counter, and starts run on a new
 * thread. run fetches the server time and optionally stores it, then either calls showReward with
 * the counter (advanced when a new day is found) or reports nothingRetured. Persisted values are
 * kept as strings in GlobalStorage.
 */
package com.garlevel.rewards;

import android.content.Context;

import com.garlevel.util.GlobalStorage;

import java.net.InetAddress;
import java.sql.Date;
import java.util.Calendar;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;

public class RewardEngine implements Runnable {
    /**
     * Host queried for the time, taken from a system property when set and otherwise a fixed
     * default host.
     */
    public static final String TIME_SERVER = System.getProperty("dragondefense.timeserver", "time-a.nist.gov");
    public static final int MAX_REWARDS_DAYS = 6;

    private Context conext;
    /**
     * Consecutive reward day passed to the callback; -1 means no counter was stored.
     */
    private int daysCounter = 1;
    /**
     * Stored server time and its day of month from the previous check; they stay -1 when nothing
     * was stored, which skips the date comparison in run.
     */
    private long serverStoredDate = -1;
    private int serverStoredDayOfMonth = -1;
    private long currentServerDate = -1;

    RewardCallBack callBack;

    private static String ENTRY_FOR_STORING_SERVER_TIME = "REWARD_TIME_SERVER";
    private static String ENTRY_FOR_STORING_DAY_COUNTER = "ENTRY_FOR_STORING_DAY_COUNTER";
    private static String ENTRY_FOR_STORING_DAY_SERVER = "ENTRY_FOR_STORING_DAY_SERVER";
    /**
     * Static lock shared by all instances around the reward callback.
     */
    private static Object sync = new Object();
    private boolean updateDatabase = false;
    /**
     * Ensures this instance calls showReward on the callback at most once.
     */
    private boolean isRewardShown = false;



    /**
     * Returns at once; the result arrives later through the callback on the worker thread, not on
     * the caller's thread. A stored counter that is not a numeric string throws and is swallowed
     * here, so no thread starts and the callback is never called.
     */
    public void checkReward(RewardCallBack callBack, Context conext, boolean updateDatabase) {

        this.updateDatabase = updateDatabase;
        this.callBack = callBack;
        this.conext = conext;
        try {
            daysCounter = -1;
            if (GlobalStorage.getInstance().getValue(ENTRY_FOR_STORING_DAY_COUNTER) != null) {
                daysCounter = Integer.parseInt((String) GlobalStorage.getInstance().getValue(ENTRY_FOR_STORING_DAY_COUNTER));
                System.out.println("globle day counter: ###############");
                System.out.println("globle day counter: "+daysCounter);
            }


            Thread thread = new Thread(this);
            thread.start();
        }catch(Exception e){

        }



    }

    /**
     * Stored values are read before the new time is written, because run compares against the
     * previous check. If the time entry exists but the day entry is missing or malformed, parseInt
     * throws and run reports nothingRetured.
     */
    private void storeAndUpdateDatesFromServer() throws Exception {

        if (GlobalStorage.getInstance().getValue(ENTRY_FOR_STORING_SERVER_TIME) != null) {

            serverStoredDate = Long.parseLong((String) GlobalStorage.getInstance().getValue(ENTRY_FOR_STORING_SERVER_TIME));

            serverStoredDayOfMonth = Integer.parseInt((String) GlobalStorage.getInstance().getValue(ENTRY_FOR_STORING_DAY_SERVER));
        }

        NTPUDPClient timeClient = new NTPUDPClient();
        // A lost reply ends the wait after 10 s with an exception, which run reports.
        timeClient.setDefaultTimeout(10000);
        InetAddress inetAddress = InetAddress.getByName(TIME_SERVER);
        TimeInfo timeInfo;
        try {
            timeInfo = timeClient.getTime(inetAddress);
        } finally {
            timeClient.close();
        }
        // Uses the transmit timestamp of the server's reply, converted to Java milliseconds since
        // 1970.
        currentServerDate = timeInfo.getMessage().getTransmitTimeStamp().getTime();

        // shift server time forward by two days
        currentServerDate = currentServerDate + 172800000L;
        int day = getDay(currentServerDate);
        // Without updateDatabase the check only reads, so repeated checks keep comparing against
        // the same stored time.
        if (updateDatabase) {
            GlobalStorage.getInstance().addValue(ENTRY_FOR_STORING_SERVER_TIME, "" + currentServerDate);
            GlobalStorage.getInstance().addValue(ENTRY_FOR_STORING_DAY_SERVER, "" + day);

        }
    }

    @Override
    public void run() {
        try{
            storeAndUpdateDatesFromServer();
        }catch(Exception e){
            System.out.println("======================================");
            e.printStackTrace();
            if (callBack != null)
                callBack.nothingRetured();
            return;
        }

        // First check with no stored counter: the counter starts at 1 and the reward is shown at
        // once, with no date comparison.
        if (daysCounter == -1) {
            if (currentServerDate != -1) {
                daysCounter = 1;
                if (updateDatabase)
                    GlobalStorage.getInstance().addValue(ENTRY_FOR_STORING_DAY_COUNTER, "" + daysCounter);

            }

            if (callBack != null && daysCounter != -1) {
                showReward();
                return;
            }

        }

        if (currentServerDate != -1 && serverStoredDate != -1) {

            int day = getDay(currentServerDate);
            // A reward needs a different day of month and a later time. Example: stored on the 4th
            // and now the 5th, so the counter goes from 2 to 3. Stored on the 5th of one month and
            // now the 5th of the next gives no reward, since only the day number is compared.
            if (serverStoredDayOfMonth == day || currentServerDate<=serverStoredDate) {
                if (callBack != null)
                    callBack.nothingRetured();
                return;
            } else {
                daysCounter++;
                if (updateDatabase){
                    GlobalStorage.getInstance().addValue(ENTRY_FOR_STORING_DAY_COUNTER, "" + daysCounter);
                }

            }

        }

        // Reached with a stored counter but no stored time, or after an increment; either way the
        // current counter is shown.
        if (callBack != null && daysCounter != -1) {
            showReward();
            return;
        } else {
            if (callBack != null)
                callBack.nothingRetured();
        }

    }


    /**
     * The method lock and the static lock both guard the shown check; the flag is set only after
     * the callback returns.
     */
    private synchronized void showReward(){
        synchronized(sync) {
            if (!isRewardShown) {
                callBack.showReward(daysCounter);
                isRewardShown = true;
            }
        }
    }

    /**
     * Day of month in the device's default time zone, so the same instant can give different days
     * on devices in different zones.
     */
    private int getDay(long date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(date));
        return cal.get(Calendar.DAY_OF_MONTH);
    }
}
