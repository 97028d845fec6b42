/*
 * Failure hook shared by the SDK's callbacks; CallbackTimer reports timeouts through it too.
 */
package com.cydevan.hatchsdk;

interface Callback {
    void onFailure(int code, String message);
}
