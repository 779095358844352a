/*
 * Shared base of the main activity. On create it builds the view model from the database, restores
 * the input-sequence order and converter, binds the ad bar, and sets up the FAB and
 * text-to-speech. handlerEvent takes the messages posted to the handler a subclass returns from
 * getMHandler, while fragments reach onMessage through CallbackListener. The FAB's wanted
 * visibility lives in isFabShown, so a hide asked for before onCreate looks the FAB up still
 * applies. Typed characters are stored one by one under keyCharsLock, so inserts and removals from
 * separate messages never interleave.
 */
package net.normeto.handylearnchinese.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.util.Locale

import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import net.normeto.core.CallbackListener
import net.normeto.core.WeakReferenceHandler
import net.normeto.core.helper.FragmentHelper
import net.normeto.core.helper.PackageManagerHelper
import net.normeto.core.helper.PreferenceHelper
import net.normeto.handylearnchinese.Const
import net.normeto.handylearnchinese.R
import net.normeto.handylearnchinese.databinding.WidgetLayoutAdviewBinding
import net.normeto.handylearnchinese.db.UniCharDatabase
import net.normeto.handylearnchinese.inputseq.InputSequenceConverter
import net.normeto.handylearnchinese.util.NightModeHelper
import net.normeto.handylearnchinese.util.TextToSpeechControl
import net.normeto.handylearnchinese.viewmodel.MainViewModel
import net.normeto.handylearnchinese.viewmodel.MainViewModelFactory

/**
 * Host of the navigation fragments: owns the shared view model, the text-to-speech engine, the
 * FAB and the ad bar, and handles the messages of its handler and of the fragments.
 */
abstract class BaseActivity : AppCompatActivity(), CallbackListener {
    protected lateinit var viewModel: MainViewModel
    private var fab: FloatingActionButton? = null
    /**
     * Starts true. onMessage writes it whenever a fragment asks to show or hide the FAB, even
     * while fab is still null.
     */
    private var isFabShown = true
    private var textToSpeechControl: TextToSpeechControl? = null
    /**
     * Serialises whole EVENT_KEY_CHARS messages: a second message's coroutine waits until the
     * first has awaited all of its database writes.
     */
    private val keyCharsLock = Mutex()

    val isGooglePlayInstalled: Boolean
        get() = PackageManagerHelper.isGooglePlayInstalled(this)

    override fun getContext(): Context? = this

    override fun getActivity(): Activity? = this

    /**
     * Messages sent to this handler reach handlerEvent.
     */
    open fun getMHandler(): WeakReferenceHandler<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and before any layout is inflated.
        NightModeHelper.initNightMode(this)
        super.onCreate(savedInstanceState)

        val dataSource = UniCharDatabase.getInstance(application).uniCharDatabaseDao
        // ViewModelProvider returns the same MainViewModel across a recreate, so the factory and
        // its dataSource only matter the first time.
        viewModel = ViewModelProvider(this, MainViewModelFactory(dataSource, application))
            .get(MainViewModel::class.java)
        viewModel.loadInputSequenceIndexesFromPreference(this)
        // The converter takes the keystroke language from preferences. When none is stored, it
        // uses one derived from the device locale (see getKeystrokeLang).
        viewModel.initInputSequenceConverter(resources, getKeystrokeLang())

        setContentView(R.layout.activity_main)
        WidgetLayoutAdviewBinding.bind(findViewById(R.id.widget_adview)).let {
            it.viewModel = viewModel
            it.lifecycleOwner = this
            it.executePendingBindings() // before a restored fragment's onActivityCreated sets its listeners
        }
        // a restored fragment may have asked to hide the FAB while the layout was inflated
        fab = findViewById<FloatingActionButton>(R.id.fab).apply {
            setOnClickListener { getMHandler()?.sendMessageToTarget(Const.EVENT_TOGGLE_SOFTKEYBOARD) }
            if (!isFabShown) hide()
        }
        // If getMHandler gives no handler, no engine is made, and speak requests in onMessage are
        // dropped by the null check.
        textToSpeechControl = getMHandler()?.let { TextToSpeechControl(this, it, lifecycle) }

        // the free version checks its evaluation period on a fresh start; after a recreate the
        // restored navigation state already holds the right screen
        viewModel.isPaidVersion.observe(this, Observer { isPaid ->
            if (isPaid == false && savedInstanceState == null) {
                // isPaid is compared with false, so a null value, not yet known, sends nothing.
                getMHandler()?.sendMessageToTarget(Const.EVENT_EXPIRY_CHECK)
            }
        })
        // Subclass hook, called last so that everything above is already set up.
        delayedInit()
    }

    open fun delayedInit() {}

    open fun handlerEvent(msg: Message) {
        when (msg.what) {
            // The safe cast ignores any obj that is not a String.
            Const.EVENT_KEY_CHARS -> (msg.obj as? String)?.let { text ->
                // one character after the other and one message after the other, each stored
                // before the next is looked at
                lifecycleScope.launch {
                    keyCharsLock.withLock {
                        var i = 0
                        while (i < text.length) {
                            // Walks the text by code point rather than by char. A character
                            // outside the BMP is a surrogate pair, so charCount advances i by 2
                            // and the pair is stored as one string.
                            val codePoint = text.codePointAt(i)
                            i += Character.charCount(codePoint)
                            // A backspace in the text removes the last stored character instead of
                            // being inserted.
                            if (codePoint == '\b'.code) {
                                // await holds the next character until this write is done, so the
                                // stored order matches the typed order.
                                viewModel.removeLastUniCharAsync().await()
                            } else {
                                viewModel.insertUniCharAsync(String(Character.toChars(codePoint))).await()
                            }
                        }
                    }
                }
            }
            Const.EVENT_TTS_INIT_SUCCESS -> viewModel.setTtsReadyValue(true)
            Const.EVENT_TTS_INIT_FAIL -> viewModel.setTtsReadyValue(false)
            // The view model's keyboard state changes first, then the visible fragment is told.
            Const.EVENT_TOGGLE_SOFTKEYBOARD -> {
                viewModel.toggleSoftKeyboard()
                sendMessageToFragment(msg.what)
            }
            Const.EVENT_INIT_DONE -> sendMessageToFragment(msg.what)
            else -> Log.e(TAG, "handlerEvent: unsupported what=${msg.what}")
        }
    }

    override fun onMessage(what: Int, arg1: Int, arg2: Int, obj: Any?) {
        when (what) {
            Const.EVENT_SHOW_FAB -> {
                // The flag is written even when fab is null, so onCreate can apply it later.
                isFabShown = true
                fab?.show()
            }
            Const.EVENT_HIDE_FAB -> {
                isFabShown = false
                fab?.hide()
            }
            // A non-String obj reaches speak as null.
            Const.EVENT_USER_CLICK_SPEAK -> textToSpeechControl?.speak(obj as? String)
            Const.EVENT_MENU_SETTINGS ->
                startActivityForResult(Intent(this, SettingsActivity::class.java), REQUEST_SETTINGS)
            else -> Log.e(TAG, "onMessage: unsupported what=$what, arg1=$arg1, arg2=$arg2, obj=$obj")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on a settings screen that finished with RESULT_OK. Any changed key other than
        // the two below falls through the when and does nothing.
        if (requestCode == REQUEST_SETTINGS && resultCode == RESULT_OK) {
            val themeKey = getString(R.string.settings_theme_key)
            when (data?.getStringExtra(SettingsActivity.SettingsFragment.PREFERENCE_CHANGED_KEY)) {
                // Reads the stored theme as an integer, defaulting to MODE_NIGHT_NO when unset.
                themeKey -> NightModeHelper.setNightMode(this,
                    PreferenceHelper.getValueToInteger(this, themeKey, AppCompatDelegate.MODE_NIGHT_NO.toString()))
                // the converter and the list take the new language when the activity is made anew
                getString(R.string.settings_keystroke_lang_key) -> recreate()
            }
        }
    }

    /**
     * A stored preference wins. Otherwise the default string is the index derived from
     * Locale.getDefault(), which getValueToInteger parses back.
     */
    private fun getKeystrokeLang(): Int = PreferenceHelper.getValueToInteger(this,
        getString(R.string.settings_keystroke_lang_key),
        InputSequenceConverter.localeToKeystrokeLangIndex(Locale.getDefault()).toString())

    /**
     * Delivers to the primary navigation fragment inside the nav host, that is, the screen
     * currently shown.
     */
    private fun sendMessageToFragment(what: Int) =
        FragmentHelper.sendMessageToPrimaryNavigationFragment(this, R.id.nav_host_fragment, what)

    companion object {
        private const val TAG = "BaseActivity"
        private const val REQUEST_SETTINGS = 1
    }
}
