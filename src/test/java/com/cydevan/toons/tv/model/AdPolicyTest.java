/*
 * Checks DefaultAdPolicy and ConfiguredAdPolicy through updateState and getState. updateState
 * takes a placement name, two counts and a flag, and returns whether the state changed; getState
 * returns the current state.
 */
package com.cydevan.toons.tv.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydevan.hatchsdk.SessionConfig;

import org.junit.Test;

public class AdPolicyTest {

    @Test
    public void defaultPolicyDecidesByPlacementAndCounts() {
        DefaultAdPolicy policy = new DefaultAdPolicy();
        // A midroll with the flag set yields state 1.
        assertTrue(policy.updateState("ChannelMidroll", 0, 0, true));
        assertEquals(1, policy.getState());
        // With the first count at 0, an interstitial yields 4 even with a second count of 5. With
        // the first count at 1 and the second at 0, it yields 2.
        assertTrue(policy.updateState("ChannelInterstitial", 0, 5, false));
        assertEquals(4, policy.getState());
        assertTrue(policy.updateState("ChannelInterstitial", 1, 0, false));
        assertEquals(2, policy.getState());
        // Past the first videos and at the ratio: no change, the last state stays.
        assertFalse(policy.updateState("ChannelInterstitial", 1, 1, false));
        // A midroll without the flag returns false and leaves the state at 2.
        assertFalse(policy.updateState("ChannelMidroll", 0, 0, false));
        assertEquals(2, policy.getState());
    }

    @Test
    public void configuredPolicyWithoutSessionConfigUsesTheDefaults() {
        // A SessionConfig with nothing set makes the configured policy give the same interstitial
        // answers as the default one.
        AdPolicy policy = new ConfiguredAdPolicy(new SessionConfig());
        assertTrue(policy.updateState("ChannelInterstitial", 0, 0, false));
        assertEquals(4, policy.getState());
        assertTrue(policy.updateState("ChannelInterstitial", 1, 0, false));
        assertEquals(2, policy.getState());
        assertFalse(policy.updateState("ChannelInterstitial", 1, 1, false));
    }
}
