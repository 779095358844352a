package net.normeto.handylearnchinese.util

import android.content.Context
import android.os.Build
import android.speech.tts.TextToSpeech
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import java.util.Locale

import net.normeto.core.WeakReferenceHandler
import net.normeto.handylearnchinese.Const

/**
 * Wraps TextToSpeech, reports readiness to the handler with EVENT_TTS_INIT_SUCCESS or
 * EVENT_TTS_INIT_FAIL, and shuts down on the lifecycle's ON_DESTROY.
 */
class TextToSpeechControl(
    context: Context,
    handler: WeakReferenceHandler<*>,
    lifecycle: Lifecycle
) : LifecycleObserver, TextToSpeech.OnInitListener {
    private val textToSpeech: TextToSpeech
    private val handler: WeakReferenceHandler<*> // observer (e.g. activity object) post handler
    /**
     * Becomes true only after a successful onInit; speak logs and drops text until then.
     */
    var isReady = false

    fun speak(text: String?) {
        if (isReady) {
            text?.let {
                // The four-argument speak exists from Lollipop on; older devices use the
                // three-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    textToSpeech.speak(it, TextToSpeech.QUEUE_FLUSH, null, null)
                } else {
                    textToSpeech.speak(it, TextToSpeech.QUEUE_FLUSH, null)
                }
            }
        } else {
            Log.e(TAG, "invoking speak: \"$text\" but TextToSpeech is NOT ready")
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun shutdown() {
        // Only a ready engine is stopped; every engine is shut down, so one that failed or never
        // became ready is released too.
        if (isReady) {
            textToSpeech.stop()
        }
        textToSpeech.shutdown()
        isReady = false
    }

    // implement OnInitListener interface
    override fun onInit(status: Int) {
        if (status != TextToSpeech.SUCCESS) { // initialization failed
            Log.e(TAG, "onTtsInitListener: Initialization Failed!")
            // isReady is still false at this point, so this shutdown call only releases the engine.
            shutdown()

            // notify the observer that TTS is not available
            handler.sendMessageToTarget(Const.EVENT_TTS_INIT_FAIL)
        } else {
            // Set before the language check so the following shutdown can release the engine if
            // the locale fails.
            isReady = true

            // initialization succeed, set language to Simplified Chinese (PRC)
            if (ttsSetLanguage()) {
                Log.d(TAG, "onTtsInitListener: set Locale.PRC success")

                // notify the observer that TTS is ready
                handler.sendMessageToTarget(Const.EVENT_TTS_INIT_SUCCESS)
            } else {
                Log.e(TAG, "onTtsInitListener: Locale.PRC is not supported")
                shutdown()

                // notify the observer that TTS is not available
                handler.sendMessageToTarget(Const.EVENT_TTS_INIT_FAIL)
            }
        }
    }

    private fun ttsSetLanguage(): Boolean {
        val locale = Locale.PRC
        // Both the availability check and setLanguage must succeed; short-circuiting skips
        // setLanguage when the locale is unavailable.
        return (isTtsSupported(textToSpeech.isLanguageAvailable(locale))
                && isTtsSupported(textToSpeech.setLanguage(locale)))
    }

    private fun isTtsSupported(result: Int) =
        result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED

    companion object {
        private const val TAG = "TextToSpeechControl"
    }

    /**
     * The engine is created here with this object as its listener, so onInit may arrive once
     * construction has finished.
     */
    init {
        this.handler = handler
        textToSpeech = TextToSpeech(context, this)
        lifecycle.addObserver(this)
    }
}
