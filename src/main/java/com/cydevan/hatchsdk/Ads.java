/*
 * Binds AdsService to native code: each of its eight operations is a native method with no Java
 * body, so handling of null or unknown placement ids, and what showAd returns, is decided entirely
 * on the native side.
 */
package com.cydevan.hatchsdk;

public class Ads implements AdsService {

	@Override
	public native void startAdsSession();
	@Override
	public native void setAdStateListener(Handlers listener);
	@Override
	public native void setAdTrackingParams(String placementId,
			StringParameters params);
	@Override
	public native void setAdTargetingParams(String placementId,
			StringParameters params);
	@Override
	public native boolean showAd(String placementId);
	@Override
	public native void hideAd(String placementId);
	@Override
	public native void refresh(String placementId);
	@Override
	public native void addPlacement(String placementId);

}
