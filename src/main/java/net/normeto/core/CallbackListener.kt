package net.normeto.core

import android.app.Activity
import android.content.Context
import android.os.Message

/**
 * The listener class a common class implements to receive callback info from caller
 */
interface CallbackListener {
    fun getContext(): Context?
    fun getActivity(): Activity?
    fun onMessage (what:Int = 0, arg1:Int = 0, arg2:Int = 0, obj:Any? = null)
    /**
     * Passes data as obj with both int arguments set to 0.
     */
    fun onMessage(what:Int = 0, data:Any? = null): Unit = onMessage(what, 0, 0, data)
    /**
     * Unpacks an Android Message into the four-argument form so implementers handle one signature.
     */
    fun onMessage(msg: Message) = onMessage(msg.what, msg.arg1, msg.arg2, msg.obj)
}
