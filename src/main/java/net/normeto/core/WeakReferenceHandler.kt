package net.normeto.core

import android.app.Activity
import android.os.Handler
import android.os.Message
import java.lang.ref.WeakReference

/**
 * Custom Handler class that doesn't leak activity
 *
 * @param activity: activity with Handler inner class
 * @param mHandler: handler to be processed
 */
class WeakReferenceHandler<T> (activity: T, val mHandler: (Message) -> Unit) : Handler() {
    companion object {
        private const val TAG = "WeakReferenceHandler"
    }

    private val mReference: WeakReference<T> = WeakReference(activity)

    /**
     * When the referent is an Activity that is finishing, the message is dropped; any other live
     * referent always gets it. If the referent has been collected, the message is dropped.
     */
    override fun handleMessage(msg: Message) {
        mReference.get()?.let { activity ->
            (activity as? Activity)?.let {
                if (!it.isFinishing) {
                    mHandler(msg)
                }
            } ?: run {
                mHandler(msg)
            }
        }
    }

    fun sendMessageToTarget(what:Int, arg1:Int = 0, arg2:Int = 0, o: Any? = null) {
        obtainMessage(what, arg1, arg2, o).sendToTarget()
    }
    fun sendMessageToTarget(what:Int, o: Any? = null) = sendMessageToTarget(what, 0, 0, o)
    /**
     * delayMillis has no default, so it must be passed by name when the earlier defaults are
     * skipped.
     */
    fun sendMessageDelayedToTarget(what:Int, arg1:Int = 0, arg2:Int = 0, o: Any? = null, delayMillis: Long) {
        this.sendMessageDelayed(this.obtainMessage(what, arg1, arg2, o), delayMillis)
    }
}
