// Stand-in for the mobile ads SDK (no ad service is reached here): what a watched video gives.
package com.google.android.gms.ads.reward;

/**
 * Lacks the SDK's getType.
 */
public interface RewardItem {
  int getAmount();
}
