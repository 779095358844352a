/*
 * Builds MainViewModel for ViewModelProvider, handing each new instance the DAO and Application
 * that the factory was created with.
 */
package net.normeto.handylearnchinese.viewmodel

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import net.normeto.handylearnchinese.db.UniCharDatabaseDao

class MainViewModelFactory(
    private val dataSource: UniCharDatabaseDao,
    private val application: Application
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // MainViewModel itself or any of its supertypes is accepted. Every other requested class
        // ends in IllegalArgumentException.
        if (modelClass.isAssignableFrom(MainViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return MainViewModel(dataSource, application) as T
        }

        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
