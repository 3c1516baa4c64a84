/*
 * Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk): an ad service is not rebuilt.
 * Only the members that AdUtil calls.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    private final AdSlot slot;
    private RewardAdInteractionListener interactionListener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    /** No download happens here, so the listener is never called. */
    public void setDownloadListener(TTAppDownloadListener listener) {}

    /** Plays the ad through to its end: shown, watched, rewarded with the slot's reward, closed. */
    public void showRewardVideoAd(Activity activity) {
        if (interactionListener == null) {
            return;
        }
        interactionListener.onAdShow();
        interactionListener.onVideoComplete();
        interactionListener.onRewardVerify(true, slot.getRewardAmount(), slot.getRewardName());
        interactionListener.onAdClose();
    }
}
