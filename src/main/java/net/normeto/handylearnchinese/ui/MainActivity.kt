/*
 * Host activity that posts startup events through a handler holding it by weak reference and
 * defers every message to its base class. getMHandler exposes that handler to other callers.
 */
package net.normeto.handylearnchinese.ui

import android.os.Message
import net.normeto.core.WeakReferenceHandler
import net.normeto.handylearnchinese.Const

class MainActivity : AdmobActivity() {
    /**
     * Built at construction; the lambda routes each delivered message back into handlerEvent.
     */
    private val mHandler: WeakReferenceHandler<MainActivity> =
        WeakReferenceHandler(this) { handlerEvent(it) }

    /**
     * EVENT_INIT_DONE is sent at once; EVENT_IAB_LICENSE_FREE follows one second later and only
     * when Google Play is installed.
     */
    override fun delayedInit() {
        super.delayedInit()

        mHandler.sendMessageToTarget(Const.EVENT_INIT_DONE)
        if (isGooglePlayInstalled) {
            // ONE_SECOND is 1000 milliseconds.
            mHandler.sendEmptyMessageDelayed(Const.EVENT_IAB_LICENSE_FREE, ONE_SECOND)
        }
    }

    override fun handlerEvent(msg: Message) {
        // With only an else branch, every message goes to the superclass handler.
        when (msg.what) {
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
