/*
 * Integer codes for a Resource's state: 0 means success and 1 means error.
 */
package resource

/** Values of uibase.Resource.state. */
object ResultState {
    const val SUCCESS = 0
    const val ERROR = 1
}
