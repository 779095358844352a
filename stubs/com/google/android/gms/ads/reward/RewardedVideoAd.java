// Stand-in for the mobile ads SDK (no ad service is reached here): a rewarded video.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

/**
 * Fewer methods than the SDK's.
 */
public interface RewardedVideoAd {
  void setRewardedVideoAdListener(RewardedVideoAdListener listener);

  RewardedVideoAdListener getRewardedVideoAdListener();

  void loadAd(String adUnitId, AdRequest request);

  boolean isLoaded();

  void show();
}
