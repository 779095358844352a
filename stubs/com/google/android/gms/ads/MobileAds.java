// Stand-in for the mobile ads SDK (no ad service is reached here): initialisation and the
// rewarded video, which loads at once and, when shown, is closed before its end without a reward.
// Only a test's own call (rewardAmount) makes the next shown video play to its end and reward.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public final class MobileAds {
  /** When above 0, the next shown video plays to its end and rewards this amount; only a test sets it. */
  public static int rewardAmount = 0;
  /** When 0 or more, the next load fails with this error code; a test may set it. */
  public static int nextLoadError = -1;

  private static final RewardedVideoAd rewardedVideoAd = new LocalRewardedVideoAd();

  private MobileAds() {
  }

  /**
   * Ignores both arguments, unlike the SDK, which starts its own setup.
   */
  public static void initialize(Context context, String applicationId) {
  }

  public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
    return rewardedVideoAd;
  }

  private static final class LocalRewardedVideoAd implements RewardedVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;

    @Override
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
      this.listener = listener;
    }

    @Override
    public RewardedVideoAdListener getRewardedVideoAdListener() {
      return listener;
    }

    @Override
    public void loadAd(String adUnitId, AdRequest request) {
      final int error = nextLoadError;
      nextLoadError = -1;
      handler.post(() -> {
        loaded = error < 0;
        if (listener == null) {
          return;
        }
        if (loaded) {
          listener.onRewardedVideoAdLoaded();
        } else {
          listener.onRewardedVideoAdFailedToLoad(error);
        }
      });
    }

    @Override
    public boolean isLoaded() {
      return loaded;
    }

    @Override
    public void show() {
      if (!loaded || listener == null) {
        return;
      }
      loaded = false;
      final int amount = rewardAmount;
      rewardAmount = 0;
      listener.onRewardedVideoAdOpened();
      // Closes unrewarded unless a test set rewardAmount; the SDK rewards a fully watched video.
      if (amount <= 0) {
        listener.onRewardedVideoAdClosed();
        return;
      }
      listener.onRewardedVideoStarted();
      listener.onRewardedVideoCompleted();
      listener.onRewarded(new RewardItem() {
        @Override
        public int getAmount() {
          return amount;
        }
      });
      listener.onRewardedVideoAdClosed();
    }
  }
}
