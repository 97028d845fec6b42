/*
 * Robolectric tests of the request timeout. A native API built with a dynamic proxy records the
 * fetch request and never answers it. The main looper's clock is then advanced by hand to step up
 * to and past the timeout.
 */
package com.cydevan.hatchsdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HatchSdkTest {

    @Test
    public void accessTokenFetchFailsWhenNativeSideAnswersTooLate() {
        HatchSdk.FetchAccessTokenCallbacks[] request = {null};
        HatchSdkNativeApi silent = (HatchSdkNativeApi) Proxy.newProxyInstance(HatchSdkNativeApi.class.getClassLoader(),
                new Class<?>[]{HatchSdkNativeApi.class}, (proxy, method, args) -> {
                    if (method.getName().equals("fetchAccessToken")) {
                        request[0] = (HatchSdk.FetchAccessTokenCallbacks) args[0];
                    }
                    return null;
                });
        HatchSdk sdk = new HatchSdk(silent);
        // One-element arrays let the callbacks write what the test reads: 0 means no answer yet,
        // -1 a success, any other value the failure code.
        int[] failure = {0};
        sdk.fetchAccessToken(new HatchSdk.FetchAccessTokenCallbacks() {
            @Override
            public void onSuccess(String accessToken) {
                failure[0] = -1;
            }

            @Override
            public void onFailure(int code, String message) {
                failure[0] = code;
            }
        });

        // 100 ms short of the timeout nothing has fired; the last 100 ms make the failure arrive
        // with ERROR_TIMEOUT.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(CallbackTimer.REQUEST_TIMEOUT - 100));
        assertEquals(0, failure[0]);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(HatchSdk.ERROR_TIMEOUT, failure[0]);
        // The token arrives after the timeout: the caller has its answer already.
        request[0].onSuccess("token");
        assertEquals(HatchSdk.ERROR_TIMEOUT, failure[0]);
    }

    @Test
    public void aTimeoutOfPartSecondsExpires() {
        int[] failures = {0};
        // An empty anonymous subclass; constructing it is enough to schedule the 2500 ms timeout,
        // whose failure callback counts calls.
        new CallbackTimer<Callback>((code, message) -> failures[0]++, 2500) {
        };
        // Runs at most 10 queued main-looper tasks, stopping at the first failure; exactly one
        // failure must have come out of them.
        for (int task = 0; task < 10 && failures[0] == 0; task++) {
            shadowOf(getMainLooper()).runOneTask();
        }
        assertEquals(1, failures[0]);
    }
}
