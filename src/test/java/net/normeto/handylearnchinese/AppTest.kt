/*
 * End-to-end Robolectric tests of the learning app. Each test launches through the splash activity
 * into the main activity, types characters through the header view's input connection, and checks
 * list rows, stored records, settings round trips, details, speech, gestures, the about screen,
 * ads and the evaluation flow. Database work runs on other threads, so waitFor alternates idling
 * the main looper with short sleeps until a condition holds. After each test the database
 * singleton is closed and cleared by reflection and the reward amount is reset, so the next test
 * builds a new database.
 */
package net.normeto.handylearnchinese

import android.content.pm.PackageInfo
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.speech.tts.TextToSpeech
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.findNavController
import androidx.preference.ListPreference
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.time.Duration
import java.util.Locale
import java.util.concurrent.CountDownLatch

import kotlin.concurrent.thread

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast

import net.normeto.core.helper.ExpiryHelper
import net.normeto.core.helper.PreferenceHelper
import net.normeto.handylearnchinese.db.UniCharDatabase
import net.normeto.handylearnchinese.model.UniCharRecord
import net.normeto.handylearnchinese.ui.MainActivity
import net.normeto.handylearnchinese.ui.SettingsActivity
import net.normeto.handylearnchinese.ui.SingleCharView
import net.normeto.handylearnchinese.ui.UniCharListFragment
import net.normeto.startup.SplashActivity

/**
 * The app's jobs, driven as a user does, on the real activities, fragments, view model and Room
 * database; the tests set only the host's part (Google Play installed, text-to-speech ready).
 */
@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set by launch. main reads the controller's current instance, so it follows a recreate.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private val main get() = controller.get()

    @After
    fun closeDatabase() {
        MobileAds.rewardAmount = 0
        // INSTANCE holds the database singleton. Closing and nulling it makes getInstance build a
        // new one in the next test.
        UniCharDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.let {
            (it.get(null) as UniCharDatabase?)?.close()
            it.set(null, null)
        }
    }

    /**
     * Registers the Play Store package, which makes isGooglePlayInstalled true.
     */
    private fun installGooglePlay() =
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.vending" })

    private fun launch(): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The splash activity finishes at once, and the intent it started is replayed to build
        // MainActivity, just as a real launch reaches the main entry.
        assertTrue(splash.isFinishing)
        controller = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
        idle()
        return main
    }

    private fun ttsInit(status: Int = TextToSpeech.SUCCESS) {
        // Invokes the last engine's init listener by hand with the given status.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(status)
        idle()
    }

    /**
     * idleFor advances the main looper's clock by ms and runs whatever comes due; 0 runs only what
     * is due now.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs the main looper, with time for the database threads, until the condition holds. */
    private fun waitFor(condition: () -> Boolean) {
        // At most 300 rounds of 16 ms looper time plus a 10 ms sleep, about 3 s of real sleep,
        // before failing.
        for (i in 0 until 300) {
            idle(16)
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met")
    }

    /**
     * Takes a new input connection from the header character view on each call.
     */
    private fun input(): InputConnection = main.findViewById<SingleCharView>(R.id.txtHeaderChar).onCreateInputConnection(EditorInfo())

    private fun list() = main.findViewById<RecyclerView>(R.id.list)

    private fun row(position: Int) = list().findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Each row is its character and four code columns. If any position has no view holder yet, the
     * non-local return gives an empty list, so a wait on the size keeps waiting.
     */
    private fun rows(): List<List<String>> = (0 until list().adapter!!.itemCount).map { i ->
        listOf(R.id.input_char, R.id.input_sequence0, R.id.input_sequence1, R.id.input_sequence2, R.id.input_sequence3)
            .map { (list().findViewHolderForAdapterPosition(i) ?: return emptyList()).itemView.findViewById<TextView>(it).text.toString() }
    }

    private fun records(): List<UniCharRecord> {
        var records = emptyList<UniCharRecord>()
        // The DAO is read on its own thread and joined, because Room refuses main-thread queries
        // by default.
        thread { records = UniCharDatabase.getInstance(app).uniCharDatabaseDao.getAll() }.join()
        return records
    }

    private fun type(text: String, rowCount: Int) {
        val input = input()
        // One commit per character.
        text.forEach { input.commitText(it.toString(), 1) }
        waitFor { rows().size == rowCount }
        idle(1000) // the rows' animations end
    }

    /**
     * The nav host's primary navigation fragment is the screen in front.
     */
    private fun visibleFragment() = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment!!

    @Test
    fun startShowsTheListScreen() {
        launch()
        listOf(R.id.cbxHeaderSelectAll, R.id.txtHeaderChar, R.id.txtHeaderSpeak, R.id.list, R.id.fab).forEach {
            assertEquals(View.VISIBLE, main.findViewById<View>(it).visibility)
        }
        listOf(R.id.spinnerHeaderInputSequence0, R.id.spinnerHeaderInputSequence1, R.id.spinnerHeaderInputSequence2,
            R.id.spinnerHeaderInputSequence3).forEachIndexed { i, id ->
            assertEquals(i, main.findViewById<Spinner>(id).selectedItemPosition)
        }
        assertTrue(main.supportActionBar!!.isShowing)
        val menu = androidx.appcompat.view.menu.MenuBuilder(main)
        // Inflates the visible fragment's options menu into a fresh builder so its items can be
        // checked.
        visibleFragment().onCreateOptionsMenu(menu, main.menuInflater)
        assertNotNull(menu.findItem(R.id.menu_settings))
        assertNotNull(menu.findItem(R.id.aboutFragment))
    }

    @Test
    fun typedCharactersWithCodesAreKeptAndBackspaceRemovesTheDaosLast() {
        launch()
        val input = input()
        input.commitText("好", 1)
        input.commitText("中", 1)
        // a has no codes and is not kept, as the two rows below show.
        input.commitText("a", 1)
        // The editor action adds nothing: there are still two rows after it.
        input.performEditorAction(EditorInfo.IME_ACTION_UNSPECIFIED)
        waitFor { rows().size == 2 }
        assertEquals(listOf("好", "中"), rows().map { it[0] })
        assertEquals(listOf("好", "中"), records().map { it.unicode })

        // The DEL down/up pair leaves only 中.
        input.sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        input.sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
        waitFor { rows().size == 1 }
        assertEquals(listOf("中"), records().map { it.unicode })
    }

    @Test
    fun rowsShowTheCodesInTheSpinnersOrderWhichSurvivesARestart() {
        launch()
        type("好", 1)
        // With the spinners at positions 0 to 3, the four codes follow the character in that
        // order.
        assertEquals(listOf("好", "hǎo, hào", "vbg", "vnd", "vd"), rows()[0])

        // Spinner 0 takes code 2 and spinner 2 takes code 0, so columns 1 and 3 swap.
        main.findViewById<Spinner>(R.id.spinnerHeaderInputSequence0).setSelection(2)
        main.findViewById<Spinner>(R.id.spinnerHeaderInputSequence2).setSelection(0)
        waitFor { rows()[0][1] == "vnd" }
        assertEquals(listOf("好", "vnd", "vbg", "hǎo, hào", "vd"), rows()[0])

        // A full teardown and a new launch read the spinner order back from preferences.
        controller.pause().stop().destroy()
        launch()
        assertEquals(2, main.findViewById<Spinner>(R.id.spinnerHeaderInputSequence0).selectedItemPosition)
        waitFor { rows().size == 1 }
        assertEquals(listOf("好", "vnd", "vbg", "hǎo, hào", "vd"), rows()[0])
    }

    /** Opens the settings from the overflow menu and picks a value of one list preference. */
    private fun pickSetting(keyId: Int, value: String) {
        // The settings screen was started for a result, so its intent is taken from the shadow and
        // replayed into a real SettingsActivity.
        shadowOf(main).clickMenuItem(R.id.menu_settings)
        val intent = shadowOf(main).nextStartedActivityForResult
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, intent.intent).setup().get()
        val fragment = settings.supportFragmentManager.findFragmentById(R.id.settings) as SettingsActivity.SettingsFragment
        fragment.findPreference<ListPreference>(settings.getString(keyId))!!.value = value
        // Setting the value is enough to finish the settings screen.
        assertTrue(settings.isFinishing)
        // Hands its result code and intent back to the main activity's onActivityResult.
        shadowOf(main).receiveResult(intent.intent, shadowOf(settings).resultCode, shadowOf(settings).resultIntent)
        idle()
    }

    @Test
    fun keystrokeLanguageChangesHowCodesRead() {
        // Language 0 is stored before launch, so the device locale plays no part.
        PreferenceHelper.setStringValue(app, app.getString(R.string.settings_keystroke_lang_key), "0")
        launch()
        type("好中", 2)
        assertEquals(listOf("中", "zhōng, zhòng", "khk", "l", "l"), rows()[1])

        pickSetting(R.string.settings_keystroke_lang_key, "1")
        // Language 1 recreates the activity. The wait ends once both rows are back and the third
        // column no longer shows the old code.
        waitFor { rows().size == 2 && rows()[0][3] != "vnd" }
        assertEquals(listOf("好", "hǎo, hào", "女子王", "女弓木", "女木"), rows()[0])
        assertEquals(listOf("中", "zhōng, zhòng", "口目口", "中", "中"), rows()[1])

        // Language 2 gives 好 the same third column as language 1.
        pickSetting(R.string.settings_keystroke_lang_key, "2")
        waitFor { rows().size == 2 }
        assertEquals("女弓木", rows()[0][3])
    }

    @Test
    fun themeGoesThroughNightModeHelper() {
        val nightKey = app.getString(R.string.pref_night_mode)
        PreferenceHelper.setStringValue(app, app.getString(R.string.settings_theme_key), "2")
        launch()
        val first = main
        // the day theme is in force already: nothing is saved or made anew
        pickSetting(R.string.settings_theme_key, AppCompatDelegate.MODE_NIGHT_NO.toString())
        assertFalse(PreferenceHelper.contains(app, nightKey))
        assertSame(first, main)

        // Night mode yes is stored under the night-mode key, made the default mode, and leads to a
        // new activity instance.
        pickSetting(R.string.settings_theme_key, AppCompatDelegate.MODE_NIGHT_YES.toString())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, PreferenceHelper.getIntegerValue(app, nightKey, 0))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertNotSame(first, main)
    }

    @Test
    fun tappingARowShowsItsDetails() {
        launch()
        type("好", 1)
        // A tap opens the details screen, whose fields show the same five values as the row.
        row(0).performClick()
        idle()
        listOf(R.id.unichar_value_ucs to "好", R.id.unichar_value_pinyin to "hǎo, hào", R.id.unichar_value_wubi to "vbg",
            R.id.unichar_value_cangjie to "vnd", R.id.unichar_value_quick to "vd").forEach { (id, text) ->
            assertEquals(text, main.findViewById<TextView>(id).text.toString())
        }
        // The details screen hides the FAB.
        assertFalse(main.findViewById<FloatingActionButton>(R.id.fab).isOrWillBeShown)
    }

    @Test
    fun speakButtonsSpeakOnceTextToSpeechIsReady() {
        // Makes Chinese available to the shadow engine; speakButtonsStayHiddenWithoutChinese
        // leaves this out.
        ShadowTextToSpeech.addLanguageAvailability(Locale.PRC)
        launch()
        type("好", 1)
        val speak = row(0).findViewById<View>(R.id.button_speak)
        // Hidden until text-to-speech reports ready.
        assertEquals(View.INVISIBLE, speak.visibility)

        ttsInit()
        // The init success reaches the view model's ready flag, and the row's button turns
        // visible.
        waitFor { row(0).findViewById<View>(R.id.button_speak).visibility == View.VISIBLE }
        row(0).findViewById<View>(R.id.button_speak).performClick()
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        assertEquals("好", tts.lastSpokenText)
        // The engine speaks in the Chinese locale.
        assertEquals(Locale.PRC, tts.currentLanguage)

        tts.clearLastSpokenText()
        row(0).performClick()
        idle()
        // The details screen has its own speak button, visible and speaking the same character.
        main.findViewById<Button>(R.id.detail_button_speak).apply { assertEquals(View.VISIBLE, visibility) }.performClick()
        assertEquals("好", tts.lastSpokenText)
    }

    @Test
    fun speakButtonsStayHiddenWithoutChinese() {
        launch()
        type("好", 1)
        ttsInit()
        waitFor { rows().size == 1 }
        // Without the Chinese locale, a successful init still leaves the button hidden.
        assertEquals(View.INVISIBLE, row(0).findViewById<View>(R.id.button_speak).visibility)
    }

    /**
     * Moves the finger from one point to another in the given steps, as ItemTouchHelper reads a
     * gesture; a hold first makes it a long press.
     */
    private fun drag(view: View, fromX: Float, fromY: Float, toX: Float, toY: Float, holdMs: Long = 0, steps: Int = 10) {
        // Every event shares this down time, making one gesture. The moves are spread evenly; for
        // example, 10 steps from x=40 to 240 give 60, 80 and so on up to 240.
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0))
        if (holdMs > 0) idle(holdMs)
        for (step in 1..steps) {
            val x = fromX + (toX - fromX) * step / steps
            val y = fromY + (toY - fromY) * step / steps
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0))
            // One frame of looper time per move, so the touch helper reads each one.
            idle(16)
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, toY, 0))
        // Half a second of looper time after the release.
        idle(500)
    }

    @Test
    fun swipingARowRightDeletesItAndUndoPutsItBack() {
        launch()
        type("好中", 2)
        val row = row(0)
        // From near the left edge to the list's full width, at the first row's middle height: a
        // rightward swipe on that row.
        drag(list(), 40f, row.top + row.height / 2f, list().width.toFloat(), row.top + row.height / 2f)
        // The first row is 好, so only 中 is left.
        waitFor { records().map { it.unicode } == listOf("中") }

        // The undo action of the snackbar appears in the decor view.
        waitFor { main.window.decorView.findViewById<View>(com.google.android.material.R.id.snackbar_action) != null }
        val snackbar = main.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_action)
        assertEquals(app.getString(R.string.snackbar_undo_action), snackbar.text.toString())
        snackbar.performClick()
        // Compared sorted, because the order after the undo is not checked.
        waitFor { records().map { it.unicode }.sorted() == listOf("中", "好").sorted() }
    }

    @Test
    fun draggingARowOntoAnotherSwapsTheirUpdateTimes() {
        launch()
        type("好", 1)
        type("中", 2)
        val before = records().associate { it.unicode to it.lastUpdateTime }
        val first = row(0)
        val second = row(1)
        // only the last move reaches over the other row: the list keeps its order, so each
        // further move there would swap the two again
        drag(list(), 40f, first.top + first.height / 2f, 40f, second.bottom + second.height / 2f, 600, 2)
        waitFor { records().associate { it.unicode to it.lastUpdateTime } != before }
        val after = records().associate { it.unicode to it.lastUpdateTime }
        // The drag swaps the two records' lastUpdateTime values.
        assertEquals(before["好"], after["中"])
        assertEquals(before["中"], after["好"])

        // a second move that comes before the first swap has started, the background threads
        // being busy, is refused
        val callback = visibleFragment().javaClass.getDeclaredField("itemTouchCallback")
            .apply { isAccessible = true }.get(visibleFragment()) as ItemTouchHelper.Callback
        val holders = (0..1).map { list().findViewHolderForAdapterPosition(it)!! }
        // Starts from a state with no database operation running.
        waitFor { !(visibleFragment() as UniCharListFragment).dbOperating }
        // Occupies every Default dispatcher thread (CPU count, at least 2) with a task that blocks
        // on release, so the swap's database work cannot start.
        val threads = Runtime.getRuntime().availableProcessors().coerceAtLeast(2)
        val busy = CountDownLatch(threads)
        val release = CountDownLatch(1)
        repeat(threads) { Dispatchers.Default.asExecutor().execute { busy.countDown(); release.await() } }
        busy.await()
        // The first move is accepted; the second comes while the first is still pending and
        // returns false.
        assertTrue(callback.onMove(list(), holders[0], holders[1]))
        assertFalse(callback.onMove(list(), holders[0], holders[1]))
        release.countDown()
        // After the release, the single accepted swap runs and puts the times back to their values
        // before the drag.
        waitFor { records().associate { it.unicode to it.lastUpdateTime } == before }
    }

    @Test
    fun aboutShowsTheNameAndVersionAndTappableLinks() {
        launch()
        shadowOf(main).clickMenuItem(R.id.aboutFragment)
        idle()
        // The header joins the app name and version.
        assertEquals("About Learn Chinese version 1.0", main.findViewById<TextView>(R.id.tvAppsInfo).text.toString())
        val content = main.findViewById<TextView>(R.id.tvAboutContent)
        assertTrue(content.movementMethod is LinkMovementMethod)
        // The content carries URL spans, which LinkMovementMethod makes tappable.
        assertTrue((content.text as Spanned).getSpans(0, content.text.length, URLSpan::class.java).isNotEmpty())
        assertFalse(main.findViewById<FloatingActionButton>(R.id.fab).isOrWillBeShown)
        // Going back to the list shows the FAB again.
        main.onBackPressed()
        idle()
        assertTrue(main.findViewById<FloatingActionButton>(R.id.fab).isOrWillBeShown)
    }

    private fun adBar() = main.findViewById<View>(R.id.widget_adview)

    @Test
    fun withGooglePlayTheAppTurnsFreeAfterOneSecond() {
        installGooglePlay()
        launch()
        // The ad bar starts hidden.
        assertEquals(View.GONE, adBar().visibility)
        // After one second of looper time the app has turned free and the ad bar shows.
        idle(1000)
        assertEquals(View.VISIBLE, adBar().visibility)
        assertEquals("Ad", main.findViewById<AdView>(R.id.adview).text.toString())
    }

    @Test
    fun withoutGooglePlayThePaidVersionHidesTheAdBar() {
        launch()
        // Two seconds, longer than the free path needs, and the bar stays gone.
        idle(2000)
        assertEquals(View.GONE, adBar().visibility)
    }

    /**
     * Days times 86,400,000 ms back from now. The Long literal keeps the product from overflowing
     * Int; for example, 31 days is 2,678,400,000, above Int's 2,147,483,647.
     */
    private fun moveEvaluationStart(daysAgo: Int, evalDays: Int = 30) =
        PreferenceHelper.getPrivatePreferencesInstance(app).edit()
            .putLong("evaluationStartDate", System.currentTimeMillis() - daysAgo * 86_400_000L)
            .putInt("evaluationDays", evalDays).commit()

    /**
     * The view's bounds in screen coordinates, so views under different parents can be compared.
     */
    private fun screenRect(view: View) = IntArray(2).also { view.getLocationOnScreen(it) }
        .let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }

    @Test
    fun anExpiredEvaluationOpensTheExpiryScreenAndAWatchedVideoRestartsIt() {
        installGooglePlay()
        // 31 days into a 30-day evaluation, so it has expired.
        moveEvaluationStart(31)
        launch()
        idle(1000)
        // The check on the first start moved the app to the expiry screen.
        assertEquals(R.id.expiryFragment, main.findNavController(R.id.nav_host_fragment).currentDestination!!.id)
        controller.recreate() // as on a rotation
        idle(1000)
        val button = main.findViewById<Button>(R.id.buttonVideoAd)
        assertEquals(View.VISIBLE, button.visibility)
        assertEquals(app.getString(R.string.button_watch_video), button.text.toString())
        assertTrue(screenRect(main.findViewById(R.id.fab)).bottom <= screenRect(button).top) // the FAB leaves it uncovered

        button.performClick() // closed before its end: no reward
        idle()
        assertEquals(R.id.expiryFragment, main.findNavController(R.id.nav_host_fragment).currentDestination!!.id)
        assertEquals(app.getString(R.string.button_watch_video), button.text.toString())
        assertTrue(ExpiryHelper.isEvaluationExpired(app))

        // A reward of 5 restarts the evaluation from today with 5 days.
        MobileAds.rewardAmount = 5
        button.performClick()
        idle()
        // The reward returns to the list and hides the button.
        assertEquals(R.id.uniCharListFragment, main.findNavController(R.id.nav_host_fragment).currentDestination!!.id)
        assertEquals(View.GONE, button.visibility)
        assertEquals(5, PreferenceHelper.getPrivatePreferencesInstance(app).getInt("evaluationDays", 0))
        assertFalse(ExpiryHelper.isEvaluationExpired(app))
    }

    @Test
    fun aFailedVideoLoadIsReportedAndRetriedOnTap() {
        installGooglePlay()
        moveEvaluationStart(31)
        // The next ad load fails with no fill.
        MobileAds.nextLoadError = AdRequest.ERROR_CODE_NO_FILL
        launch()
        idle(1000)
        val button = main.findViewById<Button>(R.id.buttonVideoAd)
        // The failure shows a toast, and the button offers to load again.
        assertEquals(app.getString(R.string.expiry_fragment_load_video_fail), ShadowToast.getTextOfLatestToast())
        assertEquals(app.getString(R.string.button_load_video), button.text.toString())
        // A tap reloads; with no error queued, the button now offers the video.
        button.performClick()
        idle()
        assertEquals(app.getString(R.string.button_watch_video), button.text.toString())
    }

    @Test
    fun aRunningEvaluationKeepsTheListScreen() {
        installGooglePlay()
        // 29 of 30 days used, so the evaluation is still running.
        moveEvaluationStart(29)
        launch()
        idle(1000)
        assertEquals(R.id.uniCharListFragment, main.findNavController(R.id.nav_host_fragment).currentDestination!!.id)
    }

    @Test
    fun softKeyboardShowsOnResumeHidesOnPauseAndFabToggles() {
        launch()
        val imm = shadowOf(app.getSystemService(InputMethodManager::class.java))
        // The list screen shows the soft keyboard on resume.
        assertTrue(imm.isSoftInputVisible)
        // Each FAB tap toggles the keyboard through EVENT_TOGGLE_SOFTKEYBOARD.
        main.findViewById<View>(R.id.fab).performClick()
        idle()
        assertFalse(imm.isSoftInputVisible)
        main.findViewById<View>(R.id.fab).performClick()
        idle()
        assertTrue(imm.isSoftInputVisible)
        // Pausing hides it.
        controller.pause()
        idle()
        assertFalse(imm.isSoftInputVisible)

        // a show still pending when the list's view goes is dropped with it
        val errors = mutableListOf<Throwable>()
        val handler = Thread.currentThread().uncaughtExceptionHandler
        // Uncaught exceptions on this thread are collected in errors rather than ending the run.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> errors += e }
        // Resumes and tears down at once, before the looper runs anything that was queued.
        controller.resume().pause().stop().destroy()
        idle(1000)
        // The previous handler is put back before asserting.
        Thread.currentThread().uncaughtExceptionHandler = handler
        assertEquals(emptyList<Throwable>(), errors)
    }
}
