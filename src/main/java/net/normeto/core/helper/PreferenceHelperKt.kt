/*
 * Kotlin extensions for batch-editing SharedPreferences in one applied block and for putting an
 * android.util.Pair as a string entry.
 */
@file:JvmName("PreferenceHelperKt")

package net.normeto.core.helper

import android.content.SharedPreferences
import android.util.Pair

fun SharedPreferences.edit(func: SharedPreferences.Editor.() -> Unit) {
    val editor = this.edit()
    editor.func()
    editor.apply()
}

fun SharedPreferences.Editor.set(pair: Pair<String, String>) {
    this.putString(pair.first, pair.second)
}
