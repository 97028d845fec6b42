/*
 * Declares the ad operations, each keyed by a placement id, the int state codes 0 to 4, and the
 * Handlers callback that receives a placement's state changes.
 */
package com.cydevan.hatchsdk;

public interface AdsService {
	/**
	 * These are the values passed as adState to Handlers.onStateChanged; they are plain ints with
	 * no range check in Java.
	 */
	public static final int STATE_HIDDEN = 0;
	public static final int STATE_SHOWN = 1;
	public static final int STATE_EXPANDED = 2;
	public static final int STATE_READY = 3;
	public static final int STATE_FAILED = 4;

	public void startAdsSession();

	public void setAdStateListener(Handlers handler);

	public void setAdTrackingParams(String placementId, StringParameters params);

	public void setAdTargetingParams(String placementId, StringParameters params);

	public boolean showAd(String placementId);

	public void hideAd(String placementId);

	public void refresh(String placementId);

	public void addPlacement(String placementId);
	
	/**
	 * Same signature as AdStateListener but a separate type; setAdStateListener accepts only this
	 * one.
	 */
	public interface Handlers {
		public void onStateChanged(String placementId, int adState);
	}
}
