package unnamed

/** The transit server's reply envelope: its own success flag and code, a message and the data. */
class ApiResponse<T>(val code: String = "", val message: String? = null, val data: T? = null, val success: Boolean = false) {
    val isSuccess: Boolean
        get() = success
}
