/*
 * Exercises the rewarded-video path: each test launches the game, calls AdUtil as the game's JS
 * would, and checks the scripts the JS bridge received, in order. The ad SDK here is the stub,
 * which loads at once, plays an ad straight through and fails only on an empty code id. Every
 * callback therefore lands before the call returns, and in these tests load's two messages take
 * indices 0 and 1 of js().
 */
package com.meltatra.chestherochina;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class AdTest extends GameTest {

    @Test
    public void loadTellsJsTheAdIsLoadedThenCached() throws Exception {
        start();
        AdUtil.loadRewardVideoAd("");
        assertEquals(List.of("ttAd.nativeToJS('loadRewardVideoAd_onLoad', {\"errMsg\":\"\"});",
            "ttAd.nativeToJS('loadRewardVideoAd_onCached', {\"errMsg\":\"\"});"), js());
    }

    @Test
    public void loadWithNoAdIdTellsJsTheError() throws Exception {
        start();
        // The test expects the empty second argument to become the slot's code id, so the stub's
        // empty-id check answers with its error.
        AdUtil.init("app", "", "name");
        AdUtil.loadRewardVideoAd("");
        assertEquals(List.of("ttAd.nativeToJS('loadRewardVideoAd_onError', {\"errMsg\":\"code id is empty\"});"), js());
    }

    @Test
    public void showPlaysTheLoadedAdOnlyOnceOneIsLoaded() throws Exception {
        start();
        AdUtil.showRewardVideoAd("");
        // With no ad loaded yet, showing sends nothing at all to JS.
        assertEquals(List.of(), js());

        AdUtil.loadRewardVideoAd("");
        AdUtil.showRewardVideoAd("");
        // Indices 0 and 1 hold load's onLoad and onCached, so subList(2, 6) covers the four
        // playback callbacks.
        assertEquals(List.of("ttAd.nativeToJS('RewardVideoAd_onShow', {\"errMsg\":\"\"});",
            "ttAd.nativeToJS('RewardVideoAd_onComplete', {\"errMsg\":\"\"});",
            "ttAd.nativeToJS('RewardVideoAd_onVerify', {\"errMsg\":\"\",\"verify\":true});",
            "ttAd.nativeToJS('RewardVideoAd_onClose', {\"errMsg\":\"\"});"), js().subList(2, 6));
    }

    @Test
    public void rewardThatTheSdkRejectsIsToldToJsAsUnverified() throws Exception {
        start();
        AdUtil.loadRewardVideoAd("");
        // Reflection reaches the listener that AdUtil set on its loaded ad, to drive a rejected
        // reward that the stub's playback never produces.
        TTRewardVideoAd.RewardAdInteractionListener listener = (TTRewardVideoAd.RewardAdInteractionListener)
            getField(TTRewardVideoAd.class, getField(AdUtil.class, null, "gVideoAd"), "interactionListener");
        listener.onRewardVerify(false, 0, "");
        assertEquals("ttAd.nativeToJS('RewardVideoAd_onVerify', {\"errMsg\":\"\",\"verify\":false});",
            js().get(2));
    }

    @Test
    public void permissionsNotYetGrantedAreAskedFor() throws Exception {
        AppActivity activity = start();
        // With phone state granted, only coarse location is left of the two permissions the stub
        // asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AdUtil.requestPermission("");
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_COARSE_LOCATION},
            shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
