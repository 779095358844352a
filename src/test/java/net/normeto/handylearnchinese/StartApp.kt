/*
 * Runs the real startup path. The splash activity's started intent creates the main activity, and
 * the speech engine is reported ready before typing. Text goes in through the header view's input
 * connection, and the main looper is then advanced until posted work can finish.
 */
package net.normeto.handylearnchinese

import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.io.File
import java.util.Locale

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowTextToSpeech

import net.normeto.handylearnchinese.ui.MainActivity
import net.normeto.handylearnchinese.ui.SingleCharView
import net.normeto.startup.SplashActivity

/**
 * Starts the app from its launcher activity and types the characters of -Dchars into the header
 * view; the host's part only: Google Play installed and Chinese text-to-speech available. Prints
 * each row and saves the screen to target/screen.png. Run: mvn -q test -Dtest=StartApp -Dchars=好中
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.vending" })
        ShadowTextToSpeech.addLanguageAvailability(Locale.PRC)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The main activity is built from the intent the splash started, so it gets the component
        // and extras the splash chose.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        // The init listener is called by hand with SUCCESS, so the app goes on as if the engine
        // had started.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)

        val input = main.findViewById<SingleCharView>(R.id.txtHeaderChar).onCreateInputConnection(EditorInfo())
        val chars = System.getProperty("chars") ?: "好中"
        // Each Char is committed on its own, so a character outside the Basic Multilingual Plane
        // arrives as two surrogate halves.
        for (ch in chars) {
            input.commitText(ch.toString(), 1)
        }
        val list = main.findViewById<RecyclerView>(R.id.list)
        // 300 steps of 20 ms move the looper clock 6 s. The 10 ms real sleeps, about 3 s in all,
        // let background threads post their results.
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(10)
        }
        // Only rows laid out as children are printed, not every adapter item.
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i)
            val texts = listOf(R.id.input_char, R.id.input_sequence0, R.id.input_sequence1, R.id.input_sequence2, R.id.input_sequence3)
                .map { row.findViewById<TextView>(it).text }
            println(texts.joinToString(" | "))
        }

        val view = main.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory, so target must already exist there.
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen saved to target/screen.png")
    }
}
