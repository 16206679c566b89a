package com.netflix.mediaclient.ui

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.netflix.mediaclient.Log
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData class that can be used for a stream of single events.
 *
 * This type of LiveData can help for a scenario where an event needs to be handled only once by the
 * observer.
 *
 *
 * Note that only one observer is going to be notified of changes.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
  /**
   * Set by every setValue and cleared by the first dispatch, so each value is delivered once;
   * redelivery after a lifecycle restart, or to a second observer, is dropped.
   */
  private val pending = AtomicBoolean(false)

  @MainThread
  override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
    if (hasActiveObservers()) {
      Log.JSONException(
        TAG,
        "Multiple observers registered but only one will be notified of changes."
      )
    }

    fun Observer<in T>.dispatch(t: T) {
      if (pending.compareAndSet(true, false)) {
        this.onChanged(t)
      }
    }
    // Forward only pending values to the observer
    super.observe(owner, Observer<T> {
      observer.dispatch(it)
    })
  }

  @MainThread
  override fun setValue(value: T?) {
    pending.set(true)
    super.setValue(value)
  }

  /**
   * Emits a null value.
   */
  @MainThread
  fun call() {
    // Goes through setValue, so pending is set and the null reaches the observer.
    value = null
  }

  companion object {
    private val TAG = "SingleLiveEvent"
  }
}
