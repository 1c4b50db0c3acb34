/*
 * Runs view model work off the main thread and reports it through LiveData holding Resource
 * values. launch may post a loading state, runs the block and optional onResult on
 * Dispatchers.Default inside viewModelScope, then posts the data or an error message and finally
 * clears loading. launchTransform follows the same path but maps the result with transform and
 * posts no starting loading state.
 */
package uibase

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseViewModel(private val application: Application) : AndroidViewModel(application) {
    val app: Application get() = application

    // emitFinal gates both the loading state posted before the block and the one posted after it
    fun <T> launch(
        block: suspend CoroutineScope.() -> T?,
        liveData: MutableLiveData<Resource<T>>,
        onResult: (suspend (T?) -> Unit)? = null,
        emitFinal: Boolean = true,
        showError: Boolean = true,
        errorMessage: String = ""
    ) {
        if (emitFinal) {
            // Uses setValue, so launch has to be called on the main thread.
            liveData.value = Resource.showLoading()
        }

        viewModelScope.launch {
            try {
                val data = withContext(Dispatchers.Default) {
                    val result = block()
                    // Runs on the background dispatcher before the data is posted; if it throws,
                    // no data is posted and the error path runs instead.
                    onResult?.invoke(result)
                    result
                }
                // Back on viewModelScope's main dispatcher here, which is what allows setValue.
                liveData.value = Resource.loadData(data)
            } catch (e: Throwable) {
                if (showError) {
                    // A blank errorMessage falls back to the exception's toString.
                    liveData.value = Resource.showError(errorMessage.ifBlank { e.toString() })
                }
            } finally {
                // Runs after data or error has been posted, so observers see the result first and
                // then loading end.
                if (emitFinal) {
                    liveData.value = Resource.showLoading(show = false)
                }
            }
        }
    }

    private fun <T : Any, R : Any> launchTransform(
        transform: (T?) -> R?,
        liveData: MutableLiveData<Resource<R>>,
        showError: Boolean,
        errorMessage: String,
        emitFinal: Boolean,
        block: suspend CoroutineScope.() -> T?
    ) {
        viewModelScope.launch {
            try {
                val data = withContext(Dispatchers.Default) { block() }
                // transform runs on the main dispatcher, after block has finished in the
                // background.
                liveData.value = Resource.loadData(transform(data))
            } catch (e: Throwable) {
                if (showError) {
                    liveData.value = Resource.showError(errorMessage.ifBlank { e.toString() })
                }
            } finally {
                if (emitFinal) {
                    liveData.value = Resource.showLoading(show = false)
                }
            }
        }
    }
}
