package ui.live.event

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/** LiveData whose each value reaches each observer once: observers added later don't get earlier values. */
class LiveEvent<T> : MutableLiveData<T>() {
    private var version = 0

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        var seen = version
        super.observe(owner) { if (version > seen) { seen = version; observer.onChanged(it) } }
    }

    override fun setValue(value: T?) {
        version++
        super.setValue(value)
    }
}
