/*
 * Bridges native C++ code and the Rentavik ad SDK on Android. Native code calls the public
 * s3eRentavik_ methods to set up an interstitial ad, an offer wall and a currency balance. SDK
 * listener events come back through the native Callback methods. Most SDK work is posted to the
 * activity's UI thread with runOnUiThread, and most shared state is guarded by one static LOCK.
 * The static fields sInstance and sActivity let the static activity lifecycle hooks reach the
 * current instance, and the saved instance Bundle carries zone ids and the fullscreen flag across
 * activity recreation.
 */
package com.solrarel.s3eRentavik;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.rentavik.lib.RentavikSdk;
import com.rentavik.lib.conveniencelayer.Rentavik;
import com.rentavik.lib.conveniencelayer.RentavikBaseAd;
import com.rentavik.lib.conveniencelayer.RentavikInterstitial;
import com.rentavik.lib.conveniencelayer.IRentavikListener;
import com.rentavik.lib.conveniencelayer.events.AdCacheEvent;
import com.rentavik.lib.conveniencelayer.events.AdClickEvent;
import com.rentavik.lib.conveniencelayer.events.AdDismissFullscreenEvent;
import com.rentavik.lib.conveniencelayer.events.AdFailEvent;
import com.rentavik.lib.conveniencelayer.events.AdHideEvent;
import com.rentavik.lib.conveniencelayer.events.AdPresentFullscreenEvent;
import com.rentavik.lib.conveniencelayer.events.AdShowEvent;
import com.rentavik.lib.currency.BalanceUpdateInfo;
import com.rentavik.lib.currency.CurrencyManager;
import com.rentavik.lib.feature.currency.ICurrencyListener;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

//
// \file     s3eRentavik.java                                 
// \brief    implementation of extensions for Rentavik
//

public class s3eRentavik implements IRentavikListener, ICurrencyListener
{
	// TAG for android log
	private final static String TAG = "s3eRentavik";

	// keys for androif saved instance state
	private static final String STATE_IS_INITIALIZED = "mIsInitialized";
	private static final String STATE_AD_ZONE_ID = "adZoneId";
	private static final String STATE_WALL_ZONE_ID = "wallZoneId";
	private static final String STATE_IS_FULLSCREEN = "mIsFullscreen";

	/**
	 * Static, so it serialises calls across every instance. Java monitors are reentrant, so nested
	 * paths that already hold LOCK can take it again without deadlocking, such as a UI runnable
	 * calling cacheInterstitial or destroyAdManager.
	 */
	private final static Object LOCK = new Object(); // global lock for synchronization
	private boolean mIsInitialized = false; // is Rentavik_Init called
	private String mAppId = "";
	/**
	 * Shared by ad and wall creation and only ever incremented, so each view name is distinct. For
	 * example, the first ad gets "RentavikInterstitialView0", a following wall gets
	 * "RentavikWallInterstitialView1", and a re-created ad gets "RentavikInterstitialView2".
	 */
	private int mViewNumberGen = 0; // for unique views names
	private RentavikInterstitial mAdInterstitial = null; // interstitial for ad
	private RentavikInterstitial mWallInterstitial = null; // interstitial for wall
	private CurrencyManager mCurrencyManager = null;
	private String mCurrencyKey = null;

	/**
	 * Replaced by each constructor call. onDestroyActivity clears it only when the activity is
	 * finishing.
	 */
	private static s3eRentavik sInstance = null; // current instance of class, for java->c++ callbacks

	// for delayed execution of tasks
	private ScheduledThreadPoolExecutor pool = null;

	/**
	 * A single flag covers both ad and wall. onShow and onHide flip it, so each native callback
	 * fires once per shown/hidden transition even if the SDK repeats an event.
	 */
	private boolean mIsFullscreen = false; // is ad or wall shown, to prevent multiple shows

	private static int initCounter = 0; // count of ctor calls, for debug only

	/**
	 * Set by onCreateActivity before any instance may exist and cleared by onDestroyActivity.
	 * Every method that calls runOnUiThread dereferences it.
	 */
	private static Activity sActivity = null; // current androifd activity

	// ctor - constructor
	public s3eRentavik()
	{
		Log.d(TAG, "s3eRentavik()");
		synchronized (LOCK)
		{
			Log.d(TAG, "ctor begin initCounter=" + initCounter);

			initCounter++;

            // Disposing the old instance shuts down its pool and detaches its listeners, so only
            // the newest instance receives SDK callbacks.
            if (sInstance != null)
            {
                Log.w(TAG, "disposing old sInstance");
                sInstance.dispose();
                sInstance = null;
            }

			// save static this-pointer
			sInstance = this;

            // onCreate()+onResume() may be delivered before "sInstance" is set,
            // so they are repeated here
            sInstance.onCreateActivityInternal(sActivity, null);
            sInstance.onResumeActivityInternal();

			Log.d(TAG, "ctor end");
		}
	}

	// get version of s3eRentavik extension
	public String s3eRentavik_version()
	{
		synchronized (LOCK)
		{
			String version = RentavikSdk.getSdkVersion();
			Log.d(TAG, "s3eRentavik_version " + version);
			return version;
		}
	}

	// is logging enabled
	public boolean s3eRentavik_isVerbose()
	{
		Log.d(TAG, "s3eRentavik_isVerbose " + Rentavik.isLoggingEnabled());
		return Rentavik.isLoggingEnabled();
	}

	// enable or disable logging
	public void s3eRentavik_setVerbose(final boolean isVerbose)
	{
		Log.d(TAG, "s3eRentavik_setVerbose " + isVerbose);
		// Only posts the change, so the new setting may not be applied yet when this returns.
		sActivity.runOnUiThread(
			new Runnable()
			{
				public void run()
				{
					Rentavik.setLoggingEnabled(isVerbose);
				}
			});
	}

	// init Rentavik SDK with applicationId
	private void initRentavik(final String appId)
	{
		sActivity.runOnUiThread(
			new Runnable()
			{
				public void run()
				{
					synchronized (LOCK)
					{
						// The flag makes repeated create calls initialise the SDK once. A later
						// appId is ignored until dispose clears the flag.
						if (!mIsInitialized)
						{
							Log.d(TAG, "Rentavik.init");
							 
							Rentavik.init(sActivity.getApplicationContext(), appId);
							Log.d(TAG, "Rentavik SDK for Android, v." + RentavikSdk.getSdkVersion());

							mAppId = appId;
							mIsInitialized = true;
						}
					}
				}
			});
	}

	// create ad manager - call init interstitial
	public void s3eRentavik_createAdManager(String appId, String zoneId)
	{       
		synchronized (LOCK)
		{
			Log.d(TAG, "s3eRentavik_createAdManager begin " + appId + " " + zoneId);

			// Both helpers post to the UI thread in order, and that queue is FIFO. The
			// Rentavik.init task therefore runs before the task that constructs the interstitial.
			initRentavik(appId);
			initAd(zoneId);

			Log.d(TAG, "s3eRentavik_createAdManager end");
		}
	}

	// create ad interstitial for ad zone id
	private void initAd(final String adZoneId)
	{
		sActivity.runOnUiThread(
			new Runnable()
			{
				public void run()
				{
					synchronized (LOCK)
					{
						// Detaches the previous ad interstitial first, so it stops reporting to
						// this listener before the reference is replaced.
						if (mAdInterstitial != null)
						{
							Log.w(TAG, "destroying old ad");
							s3eRentavik_destroyAdManager();
						}

						final String viewName = "RentavikInterstitialView" + mViewNumberGen++;

						mAdInterstitial = new RentavikInterstitial(sActivity, adZoneId, viewName, false);
						mAdInterstitial.addRentavikListener(s3eRentavik.this);
					}
				}
			});
	}

	// destory ad manager
	public void s3eRentavik_destroyAdManager()
	{
		synchronized (LOCK)
		{
			Log.d(TAG, "s3eRentavik_destroyAdManager begin");

			// Only detaches the listener and drops the reference, so a later createAdManager can
			// build a fresh interstitial.
			if (mAdInterstitial != null)
			{
				mAdInterstitial.removeRentavikListener(this);
				mAdInterstitial = null;
			}

			Log.d(TAG, "s3eRentavik_destroyAdManager end");
		}
	}

	// show ad, or cache it if no cached ad is present
	public void s3eRentavik_showAd()
	{
		synchronized (LOCK)
		{
			Log.d(TAG, "s3eRentavik_showAd begin");
			sActivity.runOnUiThread(

				new Runnable()
				{
					public void run()
					{
						synchronized (LOCK)
						{
							// When nothing is cached, this starts a load instead of showing. The
							// native caller gets no result and must call again after caching
							// finishes to actually show the ad.
							if (mAdInterstitial != null)
							{
								if (mAdInterstitial.hasCachedAd())
								{
									mAdInterstitial.showAd();
								}
								else
								{
									s3eRentavik_cacheAd();
								}
							}
							else
							{
								Log.e(TAG, "mAdInterstitial is null");
							}
						}
						Log.d(TAG, "s3eRentavik_showAd end");
					}
				});
		}
	}

	// cache ad
	public void s3eRentavik_cacheAd()
	{
		Log.d(TAG, "s3eRentavik_cacheAd begin");
		sActivity.runOnUiThread(
			new Runnable()
			{
				public void run()
				{
					synchronized (LOCK)
					{
						cacheInterstitial(mAdInterstitial);
					}

					Log.d(TAG, "s3eRentavik_cacheAd done");
				}
			});
	}

	// helper function to cache ad
	private void cacheInterstitial(final RentavikInterstitial interstitial)
	{
		// Does nothing when the interstitial is null, already cached or currently caching, so
		// overlapping requests do not start parallel loads. These requests can come from showAd,
		// cacheAd, showWall, cacheWall and the delayed re-cache. runOnUiThread runs the task at
		// once when already on the UI thread and queues it when called from the delay pool.
		synchronized (LOCK)
		{
			if(interstitial == null)
			{
				Log.e(TAG, "cacheInterstitial, interstitial is null");
			}
			else if (interstitial.hasCachedAd())
			{
				Log.d(TAG, "cacheInterstitial does nothing: has cached ad");
			}
			else if (interstitial.isCachingAd())
			{
				Log.d(TAG, "cacheInterstitial does nothing: is caching ad");
			}
			else
			{
				sActivity.runOnUiThread(
					new Runnable()
					{
						public void run()
						{
							synchronized (LOCK)
							{
								interstitial.cacheAd();
							}
							Log.d(TAG, "cacheInterstitial done");
						}
					});
			}
		}
	}

	// check, did ad cached
	public boolean s3eRentavik_havePrecachedAd()
	{
		synchronized (LOCK)
		{
			Log.d(TAG, "s3eRentavik_havePrecachedAd begin");
			// Runs on the caller's thread, not the UI thread. It reads the interstitial that
			// initAd's UI task assigns.
			boolean have = mAdInterstitial.hasCachedAd();
			Log.d(TAG, "s3eRentavik_havePrecachedAd returns " + have);
			return have;
		}
	}

	// create wall manager - call of init wall, caching of it, and creating of currency manager
	public void s3eRentavik_createWallManager(String appId, String zoneId, String currencyKey)
	{       
		synchronized (LOCK)
		{
			Log.d(TAG, "s3eRentavik_createWallManager begin " + appId + " " + zoneId + " " + currencyKey);

			initRentavik(appId);
			initWall(zoneId, currencyKey);

			Log.d(TAG, "s3eRentavik_createWallManager end");
		}
	}

	// init wall interstitial and currency manager
	private void initWall(final String wallid, final String currencyKey)
	{
		sActivity.runOnUiThread(
			new Runnable()
			{
				public void run()
				{
					synchronized (LOCK)
					{
						if (mWallInterstitial != null)
						{
							Log.w(TAG, "destroying old wall");
							s3eRentavik_destroyWallManager();
						}

						final String viewName = "RentavikWallInterstitialView" + mViewNumberGen++;

						mWallInterstitial = new RentavikInterstitial(sActivity, wallid, viewName, false);
						mWallInterstitial.addRentavikListener(s3eRentavik.this);
						// Unlike the ad, the wall starts caching as soon as it is created, so a
						// first showWall can succeed without an explicit cacheWall.
						mWallInterstitial.cacheAd();

						mCurrencyManager = Rentavik.getCurrencyManager();
						mCurrencyManager.addCurrencyListener(s3eRentavik.this);
						// Stored for getBalance, increaseBalance and decreaseBalance, which all
						// pass it to the currency manager.
						mCurrencyKey = currencyKey;
					}
				}
			});
	}

	// destroy wall manager
	public void s3eRentavik_destroyWallManager()
	{
		synchronized (LOCK)
		{
			Log.d(TAG, "s3eRentavik_destroyWallManager begin");
			if (mWallInterstitial != null)
			{
				mWallInterstitial.removeRentavikListener(this);
				mWallInterstitial = null;
			}
			if (mCurrencyManager != null)
			{
				mCurrencyManager.removeAllCurrencyListeners();
				mCurrencyManager = null;
			}
			Log.d(TAG, "s3eRentavik_destroyWallManager end");
		}
	}

	// show cached wall
	public boolean s3eRentavik_showWall()
	{
		synchronized (LOCK)
		{
			// The return value only says whether a wall was cached at call time. For example, a
			// first call with nothing cached starts a load and returns false; after onCache, a
			// second call returns true and posts showAd.
			boolean isWallShown = mWallInterstitial.hasCachedAd();

			Log.d(TAG, "s3eRentavik_showWall isWallShown is " + isWallShown);

			if(isWallShown)
			{
				// call showAd() in ui-thread
				sActivity.runOnUiThread(
					new Runnable()
					{
						public void run()
						{
							Log.d(TAG, "s3eRentavik_showWall ui showAd begin");
							synchronized (LOCK)
							{
								// Checked again because destroyWallManager may null the field
								// between posting this task and running it.
								if(mWallInterstitial != null)
								{
									mWallInterstitial.showAd();
								}
							}
							Log.d(TAG, "s3eRentavik_showWall ui showAd end");
						}
					});
			}
			else
			{
				cacheInterstitial(mWallInterstitial);
			}
			Log.d(TAG, "s3eRentavik_showWall end, isWallShown is " + isWallShown);
			return isWallShown;
		}
	}

	// cache wall
	public void s3eRentavik_cacheWall()
	{
		Log.d(TAG, "s3eRentavik_cacheWall begin");
		sActivity.runOnUiThread(
			new Runnable()
			{
				public void run()
				{
					synchronized (LOCK)
					{
						cacheInterstitial(mWallInterstitial);
					}

					Log.d(TAG, "s3eRentavik_cacheWall done");
				}
			});
	}

	// check, did wall cached
	public boolean s3eRentavik_havePrecachedWall()
	{
		synchronized (LOCK)
		{
			Log.d(TAG, "s3eRentavik_havePrecachedWall begin");
			boolean have = mWallInterstitial.hasCachedAd();
			Log.d(TAG, "s3eRentavik_havePrecachedWall returns " + have);
			return have;
		}
	}

	// check for coins update
	public void s3eRentavik_checkForBalanceUpdate()
	{
		checkForBalanceUpdate();
	}

	// get balance
	public int s3eRentavik_getBalance()
	{
		synchronized (LOCK)
		{
			Log.d(TAG, "s3eRentavik_getBalance begin");
			int balance = 0;
			// Returns 0 when no wall manager exists, for example before createWallManager or after
			// dispose.
			if(mCurrencyManager != null)
			{
				balance = mCurrencyManager.getBalance(mCurrencyKey);
			}
			Log.d(TAG, "s3eRentavik_getBalance returns " + balance + " " + mCurrencyKey);
			return balance;
		}
	}

	// increase balance
	public void s3eRentavik_increaseBalance(int increaseValue)
	{
		synchronized (LOCK)
		{
			Log.d(TAG, "s3eRentavik_increaseBalance begin " + increaseValue + " " + mCurrencyKey);
			// Silently does nothing without a currency manager. The same holds for
			// decreaseBalance.
			if(mCurrencyManager != null)
			{
				mCurrencyManager.increaseBalance(increaseValue, mCurrencyKey);
			}
			Log.d(TAG, "s3eRentavik_increaseBalance end");
		}
	}

	// decrease balance
	public void s3eRentavik_decreaseBalance(int decreaseValue)
	{
		synchronized (LOCK)
		{
			Log.d(TAG, "s3eRentavik_decreaseBalance begin " + decreaseValue + " " + mCurrencyKey);
			if(mCurrencyManager != null)
			{
				mCurrencyManager.decreaseBalance(decreaseValue, mCurrencyKey);
			}
			Log.d(TAG, "s3eRentavik_decreaseBalance end");
		}
	}

	// check for balance update
	private void checkForBalanceUpdate()
	{
		synchronized (LOCK)
		{
			if(mCurrencyManager != null)
			{
				Log.d(TAG, "checkForBalanceUpdate begin");
				// Exceptions are logged and swallowed. The outcome reaches native code through
				// didUpdateBalance or didFailToUpdateBalance, not through this method.
				try
				{
					mCurrencyManager.checkForUpdate();
				}
				catch (IOException e)
				{
					Log.e(TAG, "IOException " + e.toString());
				}
				catch (IllegalArgumentException e)
				{
					Log.e(TAG, "IllegalArgumentException " + e.toString());
				}
				catch (IllegalStateException e)
				{
					Log.e(TAG, "IllegalStateException " + e.toString());
				}
				Log.d(TAG, "checkForBalanceUpdate end");
			}
		}
	}

	// transform interstitial to string - ad or wall
	private String getBaseAdDescription(RentavikBaseAd baseAd)
	{
		synchronized (LOCK)
		{
			// Compares by identity, so an interstitial that has been replaced or destroyed is
			// reported as "unknown".
			boolean isAd =  baseAd == mAdInterstitial;
			boolean isWall =  baseAd == mWallInterstitial;
			return isAd ? "ad" : isWall ? "wall" : "unknown";
		}
	}

	// interstitial is closed - notify to c++
	@Override public void onHide(RentavikBaseAd baseAd, AdHideEvent hideEvent)
	{
		Log.d(TAG, "IRentavikListener onHide " + getBaseAdDescription(baseAd) +", mIsFullscreen was "+mIsFullscreen);

		// A hide only reaches native code if a show was reported first, which keeps
		// CallbackAdShown and CallbackAdHidden paired.
		if(mIsFullscreen)
		{
			mIsFullscreen = false;
			CallbackAdHidden();
		}
	}

	// interstitial is shown - notify to c++
	@Override public void onShow(RentavikBaseAd baseAd, AdShowEvent showEvent)
	{
		Log.d(TAG, "IRentavikListener onShow " + getBaseAdDescription(baseAd) +", mIsFullscreen was "+mIsFullscreen);

		if(!mIsFullscreen)
		{
			mIsFullscreen = true;
			CallbackAdShown();
		}

	}

	// interstitial caching is failed
	@Override public void onFail(RentavikBaseAd ad, AdFailEvent failEvent) 
	{
		Log.d(TAG, "IRentavikListener onFail " + getBaseAdDescription(ad));
	}

	// interstitial caching is ok
	@Override public void onCache(RentavikBaseAd ad, AdCacheEvent cacheEvent) 
	{
		Log.d(TAG, "IRentavikListener onCache " + getBaseAdDescription(ad));
	}

	// interstitial is clicked
	@Override public void onClick(RentavikBaseAd ad, AdClickEvent clickEvent)
	{
		Log.d(TAG, "IRentavikListener onClick " + getBaseAdDescription(ad));
	}

	// interstitial presented fullscreen
	@Override public void onPresentFullscreen(RentavikBaseAd ad, AdPresentFullscreenEvent presentFullscreenEvent)
	{
		Log.d(TAG, "IRentavikListener onPresentFullscreen " + getBaseAdDescription(ad));
	}

	// interstitial dismissed fullscreen
	@Override public void onDismissFullscreen(RentavikBaseAd ad, AdDismissFullscreenEvent dismissFullscreenEvent)
	{
		// Interstitials ignored here are ones that no longer match either field.
		synchronized (LOCK)
		{
			// The cast holds because only RentavikInterstitial objects register this listener.
			final RentavikInterstitial interstitial = (RentavikInterstitial)ad;
			boolean isAd =  interstitial == mAdInterstitial;
			final boolean isWall =  interstitial == mWallInterstitial;

			if(!isAd && !isWall)
			{
				Log.e(TAG, "onDismissFullscreen, unknown interstitial");
			}
			else
			{
				// re-cache interstitial after a delay
				pool.schedule(new Runnable()
					{
						@Override
						public void run()
						{
							Log.d(TAG, "calling s3eRentavik_cacheAd after 7 seconds delay");
							cacheInterstitial(interstitial);
						}
					}, 7, TimeUnit.SECONDS);

				Log.d(TAG, "IRentavikListener onDismissFullscreen " + getBaseAdDescription(interstitial));

				// after closing the wall, check for balance update after a delay
				if(isWall)
				{
					// The 5-second delay is shorter than the 7-second re-cache, so after a wall
					// closes the balance check runs first.
					pool.schedule(new Runnable()
						{
							@Override
							public void run()
							{
								Log.d(TAG, "calling checkForBalanceUpdate after 5 seconds delay");
								checkForBalanceUpdate();
							}
						}, 5, TimeUnit.SECONDS);
				}
			}
		}
	}

	/*
	application callbacks mechanism

	activity callbacks are static; they store the activity and forward
	to the current instance s3eRentavik.sInstance, if it exists
	*/
    public static void onCreateActivity(Activity activity, Bundle savedInstanceState)
    {
		synchronized (LOCK)
		{
			// Stored even when no instance exists yet, so a later constructor can use it in its
			// own replay of onCreate.
			s3eRentavik.sActivity = activity;
			if (sInstance != null)
			{
				Log.d(TAG, "onCreateActivity begin");
				sInstance.onCreateActivityInternal(activity, savedInstanceState);
				Log.d(TAG, "onCreateActivity end");
			}
		}
	}

	/**
	 * Each call builds a new single-thread pool. The false policy makes shutdown in dispose drop
	 * pending delayed tasks, so re-cache and balance checks queued by a disposed instance never
	 * run.
	 */
	private void onCreateActivityInternal(Activity activity, Bundle savedInstanceState)
    {
		// create executor pool for delayed calls
		pool = new ScheduledThreadPoolExecutor(1);
		pool.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);

		if(savedInstanceState != null)
		{
			Log.d(TAG, "restoring state");
			// Restores the saved flag, or keeps the current value when the key is absent.
			mIsInitialized = savedInstanceState.getBoolean(STATE_IS_INITIALIZED, mIsInitialized);

			final String adZoneId = savedInstanceState.getString(STATE_AD_ZONE_ID);
			if(adZoneId != null)
			{
				// The saved zone ids rebuild the interstitials. The ad is cached here explicitly,
				// while the wall caches itself in initWall.
				initAd(adZoneId);
				s3eRentavik_cacheAd(); // cache ad right away
			}

			final String wallZoneId = savedInstanceState.getString(STATE_WALL_ZONE_ID);
			if(wallZoneId != null)
			{
				// The currency key is not stored in the Bundle, so the instance's current field
				// value is passed.
				initWall(wallZoneId, mCurrencyKey);
			}

			mIsFullscreen = savedInstanceState.getBoolean(STATE_IS_FULLSCREEN, mIsFullscreen);
			// If the activity was recreated while an ad or wall was showing, native code is told
			// it is hidden so its shown/hidden notifications stay paired.
			if(mIsFullscreen)
			{
				Log.d(TAG, "mIsFullscreen is true, CallbackAdHidden()");
				mIsFullscreen = false;
				CallbackAdHidden();
			}
		}
	}

	public static void onSaveInstanceState(Bundle savedState)
    {
		if (sInstance != null)
		{
			Log.d(TAG, "onSaveInstanceState begin");
			sInstance.onSaveInstanceStateInternal(savedState);
			Log.d(TAG, "onSaveInstanceState end");
		}	
	}

	private void onSaveInstanceStateInternal(Bundle savedState)
    {
		synchronized (LOCK)
		{
			savedState.putBoolean(STATE_IS_INITIALIZED, mIsInitialized);
			if(mAdInterstitial != null)
			{
				// Only zone ids are saved. The app id is not saved, so a restore depends on
				// mIsInitialized and on SDK state outside this class.
				savedState.putString(STATE_AD_ZONE_ID, mAdInterstitial.getZoneId());
			}
			if(mWallInterstitial != null)
			{
				savedState.putString(STATE_WALL_ZONE_ID, mWallInterstitial.getZoneId());
			}
			savedState.putBoolean(STATE_IS_FULLSCREEN, mIsFullscreen);
			if(mIsFullscreen)
			{
				Log.d(TAG, "saved mIsFullscreen");
			}
		}
	}

	public static void onResumeActivity()
    {
		synchronized (LOCK)
		{
			if (sInstance != null)
			{
				Log.d(TAG, "onResumeActivity begin");
				sInstance.onResumeActivityInternal();
				Log.d(TAG, "onResumeActivity end");
			}
		}
	}

	/**
	 * Listeners are removed on pause, so resume adds this instance back. The balance check then
	 * reports changes that happened while paused.
	 */
	private void onResumeActivityInternal()
	{
		Rentavik.onResumeActivity(sActivity);
		if (mCurrencyManager != null)
		{
			mCurrencyManager.removeAllCurrencyListeners();
			mCurrencyManager.addCurrencyListener(this);
			checkForBalanceUpdate();
		}
	}

	public static void onPauseActivity()
    {
		synchronized (LOCK)
		{
			if (sInstance != null)
			{
				Log.d(TAG, "onPauseActivity begin");
				// With all currency listeners removed, balance callbacks are not delivered until
				// onResumeActivityInternal adds this listener back.
				Rentavik.onPauseActivity(sActivity);

				if (sInstance.mCurrencyManager != null)
				{
					sInstance.mCurrencyManager.removeAllCurrencyListeners();
				}
				Log.d(TAG, "onPauseActivity end");
			}
		}
	}
	
	public static void onDestroyActivity()
    {
		synchronized (LOCK)
		{
			if (sInstance != null)
			{
				Log.d(TAG, "onDestroyActivity begin");
				// dispose runs on every destroy. When the activity is not finishing, for example
				// on recreation, sInstance is kept. The next onCreateActivity then rebuilds its
				// pool and interstitials from the saved Bundle.
				Rentavik.onDestroyActivity(sActivity);

				sInstance.dispose();

				if (sActivity.isFinishing ())
				{
					sInstance = null;
				}

				Log.d(TAG, "onDestroyActivity end");
			}
			
			
			// Cleared whether or not an instance exists. onCreateActivity supplies the next
			// activity.
			sActivity = null;
		}
	}

	@Override public void didFailToUpdateBalance(Map<String, BalanceUpdateInfo> currenciesFailedToUpdate)
	{
		Log.d(TAG, "didFailToUpdateBalance " + currenciesFailedToUpdate);
		// Native code is notified on failure as well, and can read the unchanged value through
		// s3eRentavik_getBalance.
		CallbackBalanceUpdated();
	}

	@Override public void didUpdateBalance(Map<String, BalanceUpdateInfo> currenciesUpdated)
	{
		Log.d(TAG, "didUpdateBalance " + currenciesUpdated);
		// Walks the map only to log old and new totals per currency key. Native code gets no
		// per-currency data, only the callback below.
		Iterator<Entry<String, BalanceUpdateInfo>> iterator = currenciesUpdated.entrySet().iterator();

		while(iterator.hasNext())
		{
			Entry<String, BalanceUpdateInfo> entry = iterator.next();
			Log.d(TAG, entry.getKey() + " " + entry.getValue().getOldTotal() + " -> " +entry.getValue().getNewTotal());
		}
		CallbackBalanceUpdated();
	}

	// "destructor" for java
	private void dispose()
	{
		Log.d(TAG, "dispose begin");

		// Cleared so that a later create call runs Rentavik.init again.
		mIsInitialized = false;

		// With the shutdown policy set in onCreateActivityInternal, any pending delayed re-cache
		// or balance check is dropped here.
		pool.shutdown();
		
		s3eRentavik_destroyAdManager();

		// Also removes every currency listener, so after dispose balance methods return 0 or do
		// nothing.
		s3eRentavik_destroyWallManager();

		Log.d(TAG, "dispose end");
	}

	// interface for callback from Java to C++
	
	public native void CallbackAdHidden();

	
	/**
	 * Fired only from onShow, and only when mIsFullscreen was false.
	 */
	public native void CallbackAdShown();

	
	/**
	 * Called after both successful and failed balance updates, so native code should re-read the
	 * balance rather than assume it changed.
	 */
	public native void CallbackBalanceUpdated();
}
