/*
 * Keeps a LiveData flag saying whether the billing service is ready, on top of the state
 * BaseViewModel provides.
 */
package net.normeto.handylearnchinese.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.launch

import net.normeto.handylearnchinese.db.UniCharDatabaseDao

class MainViewModel(database: UniCharDatabaseDao, application: Application) :
    BaseViewModel(database, application) {

    var isBillingServiceReady: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    /**
     * The write runs inside uiScope and only when the value differs, so observers are not notified
     * again for a repeated value.
     */
    fun setBillingServiceReadyValue(value: Boolean) {
        uiScope.launch {
            if (isBillingServiceReady.value != value) {
                isBillingServiceReady.value = value
            }
        }
    }

    companion object { private const val TAG = "MainViewModel" }
}
