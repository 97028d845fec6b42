/*
 * Receives a placement's new ad state as an int code.
 */
package com.cydevan.hatchsdk;

public interface AdStateListener {
    public void onStateChanged(String placementId, int adState);
}
