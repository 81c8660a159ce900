/*
 * Drives the Rentavik extension's engine-facing methods on a Robolectric-built Main activity. It
 * checks the results three ways: by counting engine callbacks logged under MarmaladeEngine, by
 * reading the activity's saved Bundle, and by the extension's own query methods. Caching completes
 * on the main looper, so the tests idle it before they expect a cached ad or wall.
 */
package com.solrarel.s3eRentavik;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.velteno.deadahead.rowgplay.Main;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class s3eRentavikTest
{
	private ActivityController<Main> game;
	private s3eRentavik rentavik;

	// The game is up, then the engine's extension layer constructs the extension.
	@Before
	public void launchGame()
	{
		game = Robolectric.buildActivity(Main.class).setup();
		rentavik = new s3eRentavik();
	}

	@After
	public void quitGame()
	{
		game.get().finish();
		// Takes the activity through the rest of its lifecycle, so each test's game is torn down
		// before the next test builds its own.
		game.pause().stop().destroy();
	}

	private static long engineCalls(String callback)
	{
		// Matches whole messages only, so "CallbackAdShown" never counts "CallbackAdHidden".
		// Robolectric clears ShadowLog between tests, so each count starts at zero.
		return ShadowLog.getLogsForTag("MarmaladeEngine").stream().filter(log -> log.msg.equals(callback)).count();
	}

	@Test
	public void adShownOnceThenHiddenOnceWhenClosed()
	{
		rentavik.s3eRentavik_createAdManager("app", "adZone");
		rentavik.s3eRentavik_showAd(); // nothing cached yet: starts caching
		// Runs the posted caching; without idling, havePrecachedAd would still answer false.
		shadowOf(getMainLooper()).idle();
		assertTrue(rentavik.s3eRentavik_havePrecachedAd());

		// This second call finds the cached ad and shows it, which must give exactly one
		// CallbackAdShown.
		rentavik.s3eRentavik_showAd();
		assertEquals(1, engineCalls("CallbackAdShown"));
		Bundle state = new Bundle();
		game.saveInstanceState(state);
		// While the ad dialog is open, saved state records mIsFullscreen as true.
		assertTrue(state.getBoolean("mIsFullscreen"));

		// Closing the dialog must report hidden once and use up the cached ad, so havePrecachedAd
		// turns false.
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(getMainLooper()).idle();
		assertEquals(1, engineCalls("CallbackAdHidden"));
		assertFalse(rentavik.s3eRentavik_havePrecachedAd());
	}

	@Test
	public void wallCachesAtOnceAndCurrencyReportsBalance()
	{
		rentavik.s3eRentavik_createWallManager("app", "wallZone", "coins");
		// The wall manager starts caching on creation, so showWall answers false until the looper
		// has run the caching.
		assertFalse(rentavik.s3eRentavik_showWall());
		shadowOf(getMainLooper()).idle();
		assertTrue(rentavik.s3eRentavik_showWall());

		int before = rentavik.s3eRentavik_getBalance();
		rentavik.s3eRentavik_increaseBalance(10);
		rentavik.s3eRentavik_decreaseBalance(3);
		// The starting balance is not assumed, so the check is relative: adding 10 and taking away
		// 3 must net 7.
		assertEquals(before + 7, rentavik.s3eRentavik_getBalance());
		// After the balance has changed, one check must yield exactly one CallbackBalanceUpdated.
		rentavik.s3eRentavik_checkForBalanceUpdate();
		assertEquals(1, engineCalls("CallbackBalanceUpdated"));
	}

	@Test
	public void closedWallChecksBalanceAfterFiveSecondsAndRecachesAfterSeven() throws Exception
	{
		rentavik.s3eRentavik_createWallManager("app", "wallZone", "coins");
		shadowOf(getMainLooper()).idle();
		rentavik.s3eRentavik_showWall();
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(getMainLooper()).idle();
		// Closing the wall does not check the balance straight away; that check comes later on a
		// timer.
		assertEquals(0, engineCalls("CallbackBalanceUpdated"));

		// Waits in real time, because the balance check fires without the main looper being idled.
		// Six seconds falls after the five-second check and before the seven-second recache.
		Thread.sleep(6000);
		assertEquals(1, engineCalls("CallbackBalanceUpdated"));
		assertFalse(rentavik.s3eRentavik_havePrecachedWall());
		Thread.sleep(2000);
		// About eight seconds have now passed, so the recache has started, and idling lets its
		// caching finish.
		shadowOf(getMainLooper()).idle();
		assertTrue(rentavik.s3eRentavik_havePrecachedWall());
	}

	@Test
	public void recreatedActivityRebuildsManagersByZoneIdAndReportsSavedFullscreenHidden()
	{
		rentavik.s3eRentavik_createAdManager("app", "adZone");
		rentavik.s3eRentavik_createWallManager("app", "wallZone", "coins");
		rentavik.s3eRentavik_cacheAd();
		shadowOf(getMainLooper()).idle();
		rentavik.s3eRentavik_showAd();

		game.recreate();
		// Recreating the activity while the ad is shown must report CallbackAdHidden once, taken
		// from the saved fullscreen state.
		assertEquals(1, engineCalls("CallbackAdHidden"));
		shadowOf(getMainLooper()).idle();
		// The managers rebuilt after recreation cache again, and idling completes that caching.
		assertTrue(rentavik.s3eRentavik_havePrecachedAd());
		Bundle state = new Bundle();
		game.saveInstanceState(state);
		// The zone ids kept in saved state are what the managers are rebuilt from.
		assertEquals("adZone", state.getString("adZoneId"));
		assertEquals("wallZone", state.getString("wallZoneId"));
	}

	@Test
	public void showAdBeforeCreateOnlyLogsAndBalanceWithoutWallIsZero()
	{
		rentavik.s3eRentavik_showAd();
		// Before createAdManager, showAd only logs under s3eRentavik, and without a wall manager
		// getBalance answers 0.
		assertTrue(ShadowLog.getLogsForTag("s3eRentavik").stream().anyMatch(log -> log.msg.equals("mAdInterstitial is null")));
		assertEquals(0, rentavik.s3eRentavik_getBalance());
	}

	@Test
	public void verboseTurnsSdkLoggingOnAndOff()
	{
		rentavik.s3eRentavik_setVerbose(true);
		assertTrue(rentavik.s3eRentavik_isVerbose());
		rentavik.s3eRentavik_setVerbose(false);
		assertFalse(rentavik.s3eRentavik_isVerbose());
	}
}
