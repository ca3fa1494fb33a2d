/*
 * Base for interstitial helpers: subclasses load and show the ad and pick a callback mode, and
 * this class decides when the caller's Runnable runs relative to the ad. showWithCallback stores
 * it in pendingAction, then runs it before the ad, right after showAd, or later from onAdClosed or
 * onAdFailed, which subclasses call. runPendingAction clears the action after running it, and
 * AdHelper.onInterstitialFinished is signalled alongside. Static fields hold audio state shared by
 * all helpers.
 */
package com.mivorio.dev623845.app726252;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public abstract class InterstitialHelperBase {

	boolean active = true;
	private Runnable pendingAction;

	private void runPendingAction()
	{
		if(pendingAction != null)
		{
			pendingAction.run();
			pendingAction = null;
		}
	}

	static Context appContext;
	static LocalBroadcastManager broadcastManager;
	static AudioServiceReceiver audioReceiver;

	static boolean audioPending;
	static AudioItem pendingAudioItem;

	/**
	 * Keeps the parcelable item of a Paused event only while audioPending is set, then clears the
	 * flag so only the first such event is kept.
	 */
	public static class AudioServiceReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent != null)
			{
				String action = intent.getAction();
				if("".equals(action))
				{
					String type = intent.getStringExtra("");
					// Enum.valueOf throws if the extra is missing or names no constant.
					switch(AudioEvents.Type.valueOf(type))
					{
						case Paused:
							if(audioPending)
							{
								pendingAudioItem = (AudioItem)intent.getParcelableExtra("");
								audioPending = false;
							}
							break;
						default:
							break;
					}
				}
			}
		}

	}

	protected final void onAdClosed() {
		// Closing runs the action in ON_CLOSE and ON_CLOSE_OR_FAIL modes; a failure runs it only
		// in ON_CLOSE_OR_FAIL.
		if(getCallbackMode() == CallbackMode.ON_CLOSE || getCallbackMode() == CallbackMode.ON_CLOSE_OR_FAIL)
		{
			runPendingAction();
		}

		AdHelper.onInterstitialFinished();
	}

	protected final void onAdFailed()
	{
		if(getCallbackMode() == CallbackMode.ON_CLOSE_OR_FAIL)
		{
			runPendingAction();
		}

		AdHelper.onInterstitialFinished();
	}

	public String getHelperKey() { return "developer_forgot_about_this_one"; }

	protected abstract void discardAd();

	protected abstract boolean requestAd(Activity context);

	protected abstract boolean showAd();

	protected abstract int getCallbackMode();

	protected abstract boolean isEnabled();

	protected abstract boolean isReady();

	public final boolean showWithCallback(Runnable callback) {

		pendingAction = callback;

		if(getCallbackMode() == CallbackMode.BEFORE_SHOW)
		{
			runPendingAction();
			AdHelper.onInterstitialFinished();
		}

		// In BEFORE_SHOW mode the action is already cleared, so the block below then only signals
		// AdHelper again if showAd fails.
		boolean result = showAd();

		// Run the callback now if nothing was shown or it should not wait for the ad
		if(!result || getCallbackMode() == CallbackMode.AFTER_SHOW)
		{
			runPendingAction();
			AdHelper.onInterstitialFinished();
		}

		return result;
	}
}
