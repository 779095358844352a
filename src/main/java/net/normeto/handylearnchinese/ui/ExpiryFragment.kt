/*
 * Shows a screen that offers a rewarded video ad, reports a reward to the host when the ad pays
 * out, and otherwise asks the host to schedule another expiry check one day later. MainViewModel
 * is scoped to the activity, so the load status and button visibility written here are seen by
 * views outside this fragment. A tap on the activity's video-ad button either shows a loaded ad or
 * starts a new load. Listener callbacks move videoAdStatus from LOADING to READY, or to ERROR with
 * a toast. The isAdWatched flag, set on completion, decides both whether closing reloads and what
 * onDestroy reports.
 */
package net.normeto.handylearnchinese.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import net.normeto.core.helper.ToastHelper
import net.normeto.handylearnchinese.Const
import net.normeto.handylearnchinese.R
import net.normeto.handylearnchinese.databinding.FragmentExpiryBinding
import net.normeto.handylearnchinese.db.UniCharDatabase
import net.normeto.handylearnchinese.viewmodel.MainViewModel
import net.normeto.handylearnchinese.viewmodel.MainViewModelFactory
import net.normeto.handylearnchinese.viewmodel.VideoAdStatus

class ExpiryFragment : SafeArgFragment() {
    /**
     * Set only by onRewardedVideoCompleted and never reset here; once true, closing the ad no
     * longer triggers a reload and onDestroy sends no expiry-check message.
     */
    var isAdWatched = false
    private lateinit var viewModel: MainViewModel
    /**
     * Assigned in initVideoAd together with videoAdListener; the click handler, loadVideoAd and
     * showVideoAd all go through this instance.
     */
    private lateinit var rewardedVideoAd: RewardedVideoAd

    /**
     * Only logs at error level, so four-argument messages sent to this fragment have no other
     * effect.
     */
    override fun onMessage(what: Int, arg1: Int, arg2: Int, obj: Any?) {
        Log.e(TAG, "onMessage: what=$what, arg1=$arg1, arg2=$arg2, obj=$obj")
    }

    /**
     * The activity is the ViewModelProvider owner, so this gets the same MainViewModel as the
     * host; with no activity it returns early and viewModel stays uninitialized.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = activity ?: return
        val database = UniCharDatabase.getInstance(activity.application).uniCharDatabaseDao
        val viewModelFactory = MainViewModelFactory(database, activity.application)
        viewModel = ViewModelProvider(
            activity,
            viewModelFactory
        ).get(MainViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DataBindingUtil.inflate<FragmentExpiryBinding>(
            inflater, R.layout.fragment_expiry,
            container, false
        )
        // Gives the layout access to the shared view model; setting the lifecycle owner lets bound
        // LiveData refresh the views.
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe argument is only logged; nothing else here reads it.
        arguments?.let {
            Log.d(TAG, "onViewCreated: $SAFE_ARGUMENT = ${it.getString(SAFE_ARGUMENT)}")
        }
        // Pairs with onDestroyView, which sets GONE, so the ad button is shown only while this
        // fragment has a view.
        viewModel.videoAdButtonVisibility.value = View.VISIBLE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Set here, after the host has bound the ad bar, so that binding's listener does not
        // replace it; rewardedVideoAd is set up just below, before any tap.
        activity?.findViewById<Button>(R.id.buttonVideoAd)?.setOnClickListener {
            // The same button serves as a retry: if the last load failed (status ERROR) or is
            // still pending, a tap requests another load instead of showing.
            if (rewardedVideoAd.isLoaded) {
                showVideoAd()
            } else {
                loadVideoAd()
            }
        }
        // The first load starts here, which sets the status to LOADING.
        initVideoAd()
    }

    override fun onDestroyView() {
        // Hidden before super so the shared view model no longer shows the button once this view
        // is gone.
        viewModel.videoAdButtonVisibility.value = View.GONE
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Only the flag decides; leaving by back or by navigateUp both end here.
        if (!isAdWatched) {
            // tell the host that the ad was not watched, passing one day as the period
            listener.onMessage(Const.EVENT_SCHEDULE_EXPIRY_CHECK, obj = ONE_DAY)
        }
        super.onDestroy()
    }

    private fun initVideoAd() {
        // Without a context no ad instance is created.
        val context = this.context ?: return
        // The listener is attached before the first load so the loaded or failed callback reaches
        // it.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context).apply {
            rewardedVideoAdListener = videoAdListener
        }
        loadVideoAd()
    }

    /**
     * A plain request with no extra options, built anew for each load.
     */
    private fun getAdRequest(): AdRequest {
        return AdRequest.Builder()
            .build()
    }

    private fun loadVideoAd() {
        // Set before the request so the UI shows a pending state until onRewardedVideoAdLoaded or
        // onRewardedVideoAdFailedToLoad replaces it with READY or ERROR.
        viewModel.videoAdStatus.value = VideoAdStatus.LOADING
        rewardedVideoAd.loadAd(
            getString(R.string.admob_rewardedvideo_ad_unit_id),
            getAdRequest()
        )
    }

    /**
     * Called only from the click handler after isLoaded was checked.
     */
    private fun showVideoAd() {
        rewardedVideoAd.show()
    }

    /**
     * Initialized as a property during construction, so it exists before initVideoAd assigns it in
     * onActivityCreated.
     */
    private val videoAdListener = object : RewardedVideoAdListener {
        override fun onRewardedVideoAdLeftApplication() {
        }

        // Closing early requests a fresh ad so the next tap can show one; after a completed view
        // no new ad is requested.
        override fun onRewardedVideoAdClosed() {
            if (!isAdWatched) {
                loadVideoAd()
            }
        }

        // The log pairs a name with the raw code; for example 42 logs "Unknown code 42 (42)".
        override fun onRewardedVideoAdFailedToLoad(errCode: Int) {
            Log.e(
                TAG,
                "onRewardedVideoAdFailedToLoad: errorCode = ${getErrorCodeString(errCode)} ($errCode)"
            )
            viewModel.videoAdStatus.value = VideoAdStatus.ERROR
            // The toast is skipped if the fragment is no longer attached to a context.
            context?.let {
                ToastHelper.showToast(
                    it,
                    it.getString(R.string.expiry_fragment_load_video_fail),
                    Toast.LENGTH_LONG
                )
            }
        }

        override fun onRewardedVideoAdLoaded() {
            viewModel.videoAdStatus.value = VideoAdStatus.READY
        }

        override fun onRewardedVideoAdOpened() {
        }

        override fun onRewardedVideoCompleted() {
            isAdWatched = true
        }

        override fun onRewarded(reward: RewardItem) {
            // If the view is already gone, navigation is skipped, but the message to the host is
            // still sent.
            view?.findNavController()?.navigateUp()
            // report the reward amount to the host
            listener.onMessage(Const.EVENT_AD_REWARD, reward.amount)
        }

        override fun onRewardedVideoStarted() {
        }
    }

    companion object {
        private const val TAG = "ExpiryFragment"
        const val SAFE_ARGUMENT = "safeArgJson"

        /**
         * 1000 × 60 × 60 × 24 = 86,400,000 milliseconds.
         */
        private const val ONE_DAY = 1000L * 60 * 60 * 24

        /**
         * Maps four AdRequest error constants to their names; any other value returns "Unknown
         * code " followed by the number.
         */
        fun getErrorCodeString(errorCode: Int): String {
            return when (errorCode) {
                AdRequest.ERROR_CODE_INTERNAL_ERROR -> "ERROR_CODE_INTERNAL_ERROR"
                AdRequest.ERROR_CODE_INVALID_REQUEST -> "ERROR_CODE_INVALID_REQUEST"
                AdRequest.ERROR_CODE_NETWORK_ERROR -> "ERROR_CODE_NETWORK_ERROR"
                AdRequest.ERROR_CODE_NO_FILL -> "ERROR_CODE_NO_FILL"
                else -> "Unknown code $errorCode"
            }
        }
    }
}
