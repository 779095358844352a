package net.normeto.handylearnchinese.ui

import android.os.Message
import net.normeto.core.WeakReferenceHandler

class MainActivity : AdmobActivity() {
    /**
     * Holds the activity weakly so pending delayed messages do not keep it alive.
     */
    private val mHandler: WeakReferenceHandler<MainActivity> =
        WeakReferenceHandler(this) { handlerEvent(it) }

    /**
     * Message 103 is sent at once; 2002 follows one second later and only when Google Play is
     * installed.
     */
    override fun delayedInit() {
        super.delayedInit()

        mHandler.sendMessageToTarget(103)
        if (isGooglePlayInstalled) {
            mHandler.sendEmptyMessageDelayed(2002, ONE_SECOND)
        }
    }

    override fun handlerEvent(msg: Message) {
        val what = msg.what
        // With no cases of its own, every message is passed to the parent handler.
        when (what) {
            else -> super.handlerEvent(msg)
        }
    }

    override fun getMHandler(): WeakReferenceHandler<MainActivity>? {
        return mHandler
    }

    companion object {
        private const val TAG = "MainActivity"

        private const val ONE_SECOND = 1000L
    }
}
