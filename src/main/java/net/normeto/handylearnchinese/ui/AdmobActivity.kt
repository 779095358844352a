/*
 * Adds evaluation-period and ad handling on top of `BaseActivity`. `onMessage` records the start
 * of the evaluation period and swallows the schedule-expiry message. `handlerEvent` handles two
 * events: an expiry check that opens the expiry screen once the evaluation has lapsed, and a
 * free-license event that marks the app as unpaid and starts ads. All other events go to the base
 * class.
 */
package net.normeto.handylearnchinese.ui

import android.os.Message

import androidx.navigation.NavDirections
import androidx.navigation.findNavController

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

import net.normeto.core.helper.ExpiryHelper
import net.normeto.handylearnchinese.Const
import net.normeto.handylearnchinese.R

abstract class AdmobActivity : BaseActivity() {
    companion object {
        private const val TAG = "AdmobActivity"
    }

    /**
     * This flag guards ad setup so it runs at most once per activity instance.
     */
    private var isMobileAdsInit = false

    override fun onMessage(what: Int, arg1: Int, arg2: Int, obj: Any?) {
        when (what) {
            Const.EVENT_AD_REWARD -> {    // save the start of the evaluation period
                ExpiryHelper.saveStartEvaluationDateAsToday(this@AdmobActivity, arg1)
            }
            // Swallowed on purpose, so EVENT_SCHEDULE_EXPIRY_CHECK never reaches
            // BaseActivity.onMessage.
            Const.EVENT_SCHEDULE_EXPIRY_CHECK -> {
                // consumed here, not passed on
            }
            else -> {
                // All other events fall through to `BaseActivity`.
                super.onMessage(what, arg1, arg2, obj)
            }
        }
    }

    override fun handlerEvent(msg: Message) {
        when (msg.what) {
            Const.EVENT_EXPIRY_CHECK -> {
                handlerEventCheckExpiry()
            }
            Const.EVENT_IAB_LICENSE_FREE -> {
                handlerEventFree()
            }
            else -> {
                super.handlerEvent(msg)
            }
        }
    }

    protected open fun handlerEventFree() {
        viewModel.setPaidVersionValue(false)

        // Not calling initialize() again if it were called already
        if (!isMobileAdsInit) {
            // The flag is set before the ad lookup. If no `AdView` is found here, later free
            // events will not try to load an ad again.
            isMobileAdsInit = true
            // The ads SDK is started only on the free-license path, never for a paid state.
            MobileAds.initialize(this, getString(R.string.admob_app_id))

            val mAdView = findViewById<AdView>(R.id.adview)   // AdView may be absent from the current layout
            if (mAdView != null) {
                val adRequest: AdRequest = AdRequest.Builder().build()
                mAdView.loadAd(adRequest)
            }
        }
    }

    /**
     * This is an empty hook that subclasses may override.
     */
    protected open fun handlerEventPaid() {}

    private fun handlerEventCheckExpiry() {
        if (ExpiryHelper.isEvaluationExpired(this@AdmobActivity)) {
            // The expiry screen receives an empty JSON string as its safe argument.
            val directionActionGlobalExpiryFragment: NavDirections = UniCharListFragmentDirections.actionGlobalExpiryFragment("")    // pass empty json string
            // This needs a navigation host with id `nav_host_fragment` in the current layout;
            // without one, `findNavController` throws `IllegalStateException`.
            findNavController(R.id.nav_host_fragment).navigate(directionActionGlobalExpiryFragment)
        }
    }
}
