/*
 * Holds shared screen state for a Chinese character learning UI. It exposes the stored character
 * records as LiveData and runs insert, move and delete DAO calls on the IO dispatcher through
 * coroutines in a main-thread scope. It also keeps LiveData for the buy and video-ad buttons,
 * whose label text is derived through Transformations.map, and keeps a four-slot array of
 * input-sequence indexes that is saved to preferences as JSON. Keyboard show and toggle requests
 * take effect only after initInputSequenceConverter has run. onCleared cancels pending coroutines
 * and clears the converter.
 */
package net.normeto.handylearnchinese.viewmodel

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.util.Log
import android.view.View

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.normeto.core.helper.PreferenceHelper
import net.normeto.handylearnchinese.R
import net.normeto.handylearnchinese.db.UniCharDatabaseDao
import net.normeto.handylearnchinese.inputseq.InputSequenceConverter
import net.normeto.handylearnchinese.model.UniCharDetails
import net.normeto.handylearnchinese.model.UniCharRecord

open class BaseViewModel(
    internal val database: UniCharDatabaseDao,
    application: Application) : AndroidViewModel(application) {
    companion object{
        private const val TAG = "BaseViewModel"
        /**
         * Fallback when the stored JSON cannot be parsed; it is cloned on use so that later writes
         * through setInputSequenceIndex never alter this shared default.
         */
        private val DefaultInputSequenceIndexesValue = intArrayOf(0,1,2,3)
        private const val PREF_INPUT_SEQUENCE_INDEXES_KEY = "InputSequenceIndexesKey"
        /**
         * JSON form of the same four defaults, passed as the default value when reading the
         * preference.
         */
        private const val PREF_INPUT_SEQUENCE_INDEXES_DEFAULT_VALUE = "[0,1,2,3]"
    }

    private val mConverter: InputSequenceConverter = InputSequenceConverter()
    /**
     * Set by initInputSequenceConverter and reset in onCleared; setShowSoftKeyboard and
     * toggleSoftKeyboard do nothing while it is false.
     */
    private var isConverterInited: Boolean = false

    protected val viewModelJob: CompletableJob = Job()
    /**
     * Uses viewModelJob as the parent job, so cancelling it in onCleared also cancels every launch
     * and async started from this scope.
     */
    protected val uiScope = CoroutineScope(Dispatchers.Main + viewModelJob)

    val records : LiveData<List<UniCharRecord>> = database.getAllUniCharRecords()
    val selectedUniChar = MutableLiveData<UniCharDetails?>()
    var isPaidVersion = MutableLiveData<Boolean>()
        private set
    var buyButtonVisibility = MutableLiveData<Int>()
    var buyButtonEnable = MutableLiveData<Boolean>()
    var isSkuDetailsAvailable = MutableLiveData<Boolean?>()
    /**
     * A value of true gives the buy label, while false or null gives the refresh label.
     */
    val buyStatusText = Transformations.map(isSkuDetailsAvailable ) {
        application.applicationContext.getString(if (it == true) R.string.button_buy else R.string.button_refresh)
    }
    var videoAdStatus = MutableLiveData<VideoAdStatus>()
    var videoAdButtonVisibility = MutableLiveData<Int>()
    val isLoadingVideoAd = Transformations.map(videoAdStatus) {
        it == VideoAdStatus.LOADING
    }
    /**
     * READY gives the watch label and LOADING gives the loading label; any other status, including
     * null, gives the load label.
     */
    val videoAdStatusText = Transformations.map(videoAdStatus ) {
        application.applicationContext.getString(when (it) {
            VideoAdStatus.READY -> R.string.button_watch_video
            VideoAdStatus.LOADING -> R.string.button_loading_video
            else -> R.string.button_load_video

        })
    }

    private var inputSequenceIndexes = IntArray(4)
    val liveDataInputSequenceIndexes: MutableLiveData<IntArray> = MutableLiveData()
    val liveDataIsTtsReady: MutableLiveData<Boolean> = MutableLiveData()
    private val liveDataShowKeyboard: MutableLiveData<Boolean?> = MutableLiveData()

    /**
     * These starting values hide both buttons, and the LOADING status makes isLoadingVideoAd start
     * as true.
     */
    init {
        isPaidVersion.value = true
        buyButtonVisibility.value = View.GONE
        buyButtonEnable.value = false
        videoAdButtonVisibility.value = View.GONE
        videoAdStatus.value = VideoAdStatus.LOADING
        liveDataIsTtsReady.value = false
    }

    fun convertAllInputSequence(ucs: String): Array<String> {
        return mConverter.convertAll(ucs)
    }

    fun initInputSequenceConverter(resources: Resources, keystrokeLang: Int) {
        mConverter.init(resources, keystrokeLang)
        isConverterInited = true
    }

    fun insertAsync(record: UniCharRecord) : Deferred<Long> {
        // Starts on the main scope and switches to IO only for the DAO call; the Deferred yields
        // the Long that database.insert returns.
        return uiScope.async {
            withContext(Dispatchers.IO) {
                database.insert(record)
            }
        }
    }

    fun moveAsync(recordFrom: UniCharRecord, recordTo: UniCharRecord) : Deferred<Unit> {
        return uiScope.async {
            withContext(Dispatchers.IO) {
                database.move(recordFrom, recordTo)
            }
        }
    }

    /**
     * Writes nothing and yields false when the converter reports no input sequence for the string;
     * it yields true only after the insert has finished.
     */
    fun insertUniCharAsync(unicode: String) :Deferred<Boolean> {
        return uiScope.async {
            if (mConverter.hasInputSequence(unicode)) {
                val uniCharRecord = UniCharRecord(unicode = unicode)
                withContext(Dispatchers.IO) {
                    database.insert(uniCharRecord)
                }
                true
            }
            else {
                false
            }
        }
    }

    fun removeUniCharAsync(record: UniCharRecord) :Deferred<Unit> {
        return uiScope.async {
            withContext(Dispatchers.IO) {
                database.delete(record)
            }
        }
    }

    fun removeLastUniCharAsync() :Deferred<Unit> {
        return uiScope.async {
            withContext(Dispatchers.IO) {
                database.removeLastRecord()
            }
        }
    }
    /**
     * The getters read fixed slots of UniCharDetails: 0 for pinyin, 1 for Wubi, 2 for Cangjie and
     * 3 for Quick.
     */
    fun getUniCharPinyin(uniCharDetails: UniCharDetails?): String? {
        return uniCharDetails?.getInputSequence(0)
    }

    fun getUniCharWubi(uniCharDetails: UniCharDetails?): String? {
        return uniCharDetails?.getInputSequence(1)
    }

    fun getUniCharCangjie(uniCharDetails: UniCharDetails?): String? {
        return uniCharDetails?.getInputSequence(2)
    }

    fun getUniCharQuick(uniCharDetails: UniCharDetails?): String? {
        return uniCharDetails?.getInputSequence(3)
    }

    /**
     * Returns true for an empty array, because the loop never runs.
     */
    private fun isAllInputSequenceNull(inputSequences: Array<String?>): Boolean {
        for (inputSequence in inputSequences) {
            if (inputSequence != null) return false
        }
        return true
    }

    /**
     * Sets the value through the Main-dispatcher scope so the assignment runs on the main thread;
     * it is skipped once viewModelJob is cancelled.
     */
    fun setPaidVersionValue(value: Boolean) {
        uiScope.launch {
            isPaidVersion.value = value
        }
    }

    fun onBuyLicense() {
    }

    fun setBuyButtonVisibility(visibility: Int) = uiScope.launch {
        buyButtonVisibility.value = visibility
    }

    fun setBuyButtonEnable(enable: Boolean) = uiScope.launch {
        buyButtonEnable.value = enable
    }

    fun onWatchVideo() {
    }

    /**
     * An out-of-range position falls back to 0, so getInputSequenceIndex(5) returns 0.
     */
    fun getInputSequenceIndex(position: Int): Int {
        return if (position in 0..3) inputSequenceIndexes[position] else 0
    }

    /**
     * Ignores an out-of-range index and a write of an unchanged value. Otherwise it changes the
     * array in place and republishes the same instance; for example, setInputSequenceIndex(1, 3)
     * on [0,1,2,3] emits [0,3,2,3].
     */
    fun setInputSequenceIndex(index: Int, value: Int) {
        if (index in 0..3) {
            if (inputSequenceIndexes[index] != value) {
                inputSequenceIndexes[index] = value
                liveDataInputSequenceIndexes.value = inputSequenceIndexes
            }
        }
    }

    /**
     * Replaces the array reference without posting it to liveDataInputSequenceIndexes, so
     * observers learn of the loaded values only on the next effective setInputSequenceIndex.
     */
    fun loadInputSequenceIndexesFromPreference(context: Context) {
        inputSequenceIndexes = try {
            Gson().fromJson(
                PreferenceHelper.getStringValue(
                    context, PREF_INPUT_SEQUENCE_INDEXES_KEY,
                    PREF_INPUT_SEQUENCE_INDEXES_DEFAULT_VALUE
                ), IntArray::class.java
            )
        } catch (e: JsonSyntaxException) {
            DefaultInputSequenceIndexesValue.clone()
        }
    }

    fun saveInputSequenceIndexesToPreference(context: Context) {
        val json: String = Gson().toJson(inputSequenceIndexes)
        PreferenceHelper.setStringValue(context, PREF_INPUT_SEQUENCE_INDEXES_KEY, json)
    }

    /**
     * Returns the internal array itself, so changes made by a caller alter the state without
     * notifying observers.
     */
    fun getRawInputSequenceIndexes(): IntArray {
        return inputSequenceIndexes
    }

    fun setTtsReadyValue(value: Boolean) {
        liveDataIsTtsReady.value = value
    }

    fun getTtsReadyValue(): Boolean {
        // Treats a missing value as false.
        return liveDataIsTtsReady.value ?: false
    }

    fun getShowSoftKeyboard(): LiveData<Boolean?> {
        return liveDataShowKeyboard
    }

    /**
     * The call is dropped silently until the converter has been initialised.
     */
    fun setShowSoftKeyboard(showSoftKeyboard: Boolean) {
        if (isConverterInited) {
            liveDataShowKeyboard.value = showSoftKeyboard
        }
    }

    /**
     * Null works as a third signal, separate from an explicit true or false, and the observer must
     * read it as a toggle request.
     */
    fun toggleSoftKeyboard() {
        if (isConverterInited) {
            liveDataShowKeyboard.value = null
        }
    }

    /**
     * After isConverterInited is reset, keyboard requests are ignored even if the instance is
     * still referenced.
     */
    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
        mConverter.clear()
        isConverterInited = false
    }

    /**
     * Every id reaches the else branch and only logs an error.
     */
    fun onClick(v: View) {
        when (v.id) {
            else -> {
                Log.e(TAG, "Unsupported id = " + v.id)
            }
        }
    }

}
