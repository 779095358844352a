// Stand-in for the mobile ads SDK (no ad service is reached here): a banner view that shows a
// plain placeholder once an ad is loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
  public AdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Ignores the request and shows a placeholder at once, unlike the SDK.
   */
  public void loadAd(AdRequest request) {
    setGravity(Gravity.CENTER);
    setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82));
    setTextColor(Color.BLACK);
    setText("Ad");
  }
}
