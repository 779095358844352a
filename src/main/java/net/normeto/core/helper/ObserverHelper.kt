package net.normeto.core.helper

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

//  observe LiveData for a single change, then remove Observer
fun <T> LiveData<T>.observeOnce(
    lifecycleOwner: LifecycleOwner,
    observer: Observer<T>
) {
    // The anonymous observer removes itself after the first value, so the caller's observer never
    // sees a second change.
    observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(value: T) {
            observer.onChanged(value)
            this@observeOnce.removeObserver(this)
        }
    })
}

//  observe LiveData until it changes to true, then remove Observer
fun <Boolean> LiveData<Boolean>.observeTrueOnce(
    lifecycleOwner: LifecycleOwner,
    observer: Observer<Boolean>
) {
    // The caller sees every value, false included; removal happens only after the first true.
    observe(lifecycleOwner, object : Observer<Boolean> {
        override fun onChanged(isTrue: Boolean) {
            observer.onChanged(isTrue)
            if (isTrue == true) {
                this@observeTrueOnce.removeObserver(this)
            }
        }
    })
}
