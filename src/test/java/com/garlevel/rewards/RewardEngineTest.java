package com.garlevel.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garlevel.stubs.NtpServer;
import com.garlevel.util.GlobalStorage;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The daily reward check through RewardEngine, asking the NTP stand-in on 127.0.0.1: one whose
 * reply is lost, before the stand-in runs, gives nothing; then the first check gives day 1 and
 * stores it, and a second one on the same day gives nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardEngineTest {

	/** The engine's answer: the day rewarded, or 0 for nothing. */
	static class Answer implements RewardCallBack {
		final CountDownLatch done = new CountDownLatch(1);
		int day = -1;

		public void showReward(int dayCounter) {
			day = dayCounter;
			done.countDown();
		}

		public void nothingRetured() {
			day = 0;
			done.countDown();
		}
	}

	/** One check as the game makes it (storing), answered on the engine's own thread. */
	private int check() throws Exception {
		Answer answer = new Answer();
		new RewardEngine().checkReward(answer, RuntimeEnvironment.getApplication(), true);
		assertTrue("no answer from the engine", answer.done.await(20, TimeUnit.SECONDS));
		return answer.day;
	}

	@Test
	public void rewardsOncePerDay() throws Exception {
		assertEquals(NtpServer.HOST, RewardEngine.TIME_SERVER);
		GlobalStorage.getInstance().init(RuntimeEnvironment.getApplication(), true);
		assertEquals(0, check());
		NtpServer.start();

		assertEquals(1, check());
		assertEquals("1", GlobalStorage.getInstance().getValue("ENTRY_FOR_STORING_DAY_COUNTER"));
		assertEquals(0, check());
	}
}
