/*
 * Carries one state for LiveData observers; each factory fixes the state, only loadData sets data,
 * only showError sets message, and showsLoading is true only for showLoading with its default.
 */
package uibase

class Resource<T>(val state: Int, val data: T?, val message: String, val showsLoading: Boolean) {
    companion object {
        /**
         * show = false marks loading as finished rather than starting a new load.
         */
        internal fun <T> showLoading(show: Boolean = true) = Resource<T>(STATE_LOADING, null, "", show)

        internal fun <T> loadData(data: T?) = Resource(STATE_DATA, data, "", false)

        fun <T> showError(msg: String) = Resource<T>(STATE_ERROR, null, msg, false)

        private const val STATE_DATA = 0

        private const val STATE_ERROR = 1

        private const val STATE_LOADING = 2
    }
}
