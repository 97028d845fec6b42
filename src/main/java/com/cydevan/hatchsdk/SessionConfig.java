/*
 * Loads key-value configuration through native code and answers string lookups once loading has
 * succeeded. init stores the caller's listener in a static field and passes native load an
 * internal listener. That listener records the outcome in a static flag before notifying the
 * caller. Until a success, get returns null and getValueFor returns the given default.
 */
package com.cydevan.hatchsdk;

public class SessionConfig {

	private Callbacks mInternalListener = new Callbacks() {
		
		@Override
		public void onSuccess() {
			// The flag is static, so it is shared by every SessionConfig instance.
			sIsInitialized = true;	
			if (sExternalListener != null) {
				sExternalListener.onSuccess();
			}
		}
		
		@Override
		public void onFailure(String data) {
			// A later failed load clears the flag, so lookups fall back to null or defaults again.
			sIsInitialized = false;
			if (sExternalListener != null) {
				sExternalListener.onFailure(data);
			}
		}
	};
	
	private static boolean sIsInitialized;
	private static Callbacks sExternalListener;
	
	public void init(Callbacks listener) {
		sExternalListener = listener;
		load(mInternalListener);
	}
	
	/**
	 * Load results still update the flag afterwards but reach no caller.
	 */
	public void removeListener() {
		sExternalListener = null;
	}	
	
	public boolean isInitialized() {
		return sIsInitialized;
	}
	
	public String get(String key) {	
		return isInitialized() ? fetch(key) : null;
	}
	
	public String getValueFor(String key, String defaultValue) {
		String value = get(key);
		return value != null ? value : defaultValue;
	}
	
	private native void load(Callbacks listener);
	private native String fetch(String key);
	
	public static interface Callbacks {
		public void onSuccess();
		public void onFailure(String data);
	}

}
