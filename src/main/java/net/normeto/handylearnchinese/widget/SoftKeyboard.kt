/*
 * Shows and hides the soft keyboard for a fragment's header character view, driven by a show flag
 * held in MainViewModel. attach registers this object on the fragment's lifecycle and observes the
 * flag, so resume and pause set the flag and every change reaches updateUi. A show request runs
 * ExponentialBackoff.retry inside a coroutine, and show's Boolean result is handed back to it.
 * Each attach needs a matching detach, which drops both registrations and cancels pending show
 * coroutines.
 */
package net.normeto.handylearnchinese.widget

import android.content.Context
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

import net.normeto.handylearnchinese.R
import net.normeto.handylearnchinese.ui.SingleCharView
import net.normeto.handylearnchinese.util.ExponentialBackoff
import net.normeto.handylearnchinese.viewmodel.MainViewModel

@Suppress("DEPRECATION")
class SoftKeyboard : LifecycleObserver {

    private var activity: FragmentActivity? = null
    private var fragment: Fragment? = null
    private var viewModel: MainViewModel? = null
    private var isResume = false

    /**
     * detach cancels this job's children, which stops every pending show retry launched in uiScope.
     */
    private val uiJob = Job()
    private val uiScope = CoroutineScope(Dispatchers.Main + uiJob)

    // Show or hide the soft keyboard
    private val showKeyboardListener = Observer { show: Boolean? -> updateUi(show) }

    /**
     * attach must run once the fragment's view exists, because viewLifecycleOwner is read here.
     * The activity captured now is used later to look up the InputMethodManager.
     */
    fun attach(fragment: Fragment, viewModel: MainViewModel) {
        this.fragment = fragment
        this.viewModel = viewModel
        activity = fragment.activity
        fragment.lifecycle.addObserver(this)
        viewModel.getShowSoftKeyboard().observe(
            fragment.viewLifecycleOwner, showKeyboardListener
        )
    }

    /**
     * Drops both observers and pending show retries before clearing references, so later
     * lifecycle or LiveData events are not handled.
     */
    fun detach() {
        viewModel?.getShowSoftKeyboard()?.removeObserver(showKeyboardListener)
        fragment?.lifecycle?.removeObserver(this)
        uiJob.cancelChildren()

        fragment = null
        viewModel = null
        activity = null
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun resume() {
        isResume = true
        viewModel?.setShowSoftKeyboard(true)
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun pause() {
        isResume = false
        viewModel?.setShowSoftKeyboard(false)
    }

    /**
     * Focuses the header character view and returns whether showSoftInput accepted the request. It
     * returns false when the view or the InputMethodManager is missing.
     */
    private fun show(): Boolean {
        return fragment?.view!!.findViewById<SingleCharView?>(R.id.txtHeaderChar)?.let {
            it.requestFocus()
            getInputMethodManager()?.showSoftInput(it, 0)
        } ?: false
    }

    /**
     * Focus is cleared first, and hiding uses the view's window token, so nothing happens when the
     * view is not found.
     */
    private fun hide() {
        fragment?.view!!.findViewById<SingleCharView?>(R.id.txtHeaderChar)?.let {
            it.clearFocus()
            getInputMethodManager()?.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    /**
     * A null flag toggles the keyboard, true starts a show attempt, and false hides it at once.
     * Example: on resume the flag becomes true, so show is passed to retry with MAX_RETRY 5, an
     * initial delay of 500 ms and a cap of 10000 ms.
     */
    private fun updateUi(show: Boolean?) {
        if (show == null) {
            getInputMethodManager()?.toggleSoftInput(0, 0)
        } else if (show) {
            uiScope.launch {
                ExponentialBackoff.retry(
                    MAX_RETRY, INITIAL_DELAY_TIME, MAX_DELAY_TIME
                ) {
                    show()
                }
            }
        } else {
            hide()
        }
    }

    /**
     * Returns null while no activity is attached, which makes show return false and turns hide and
     * toggle into no-ops.
     */
    private fun getInputMethodManager() =
        activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

    companion object {
        private const val TAG = "SoftKeyboard"
        private const val INITIAL_DELAY_TIME = 500L
        private const val MAX_DELAY_TIME = 10000L
        private const val MAX_RETRY = 5
    }
}
