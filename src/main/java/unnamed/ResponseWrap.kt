/*
 * Pairs a raw HTTP response with its parsed envelope. Equality and hashing use both of them, and
 * the envelope's payload and success flag are exposed directly.
 */
package unnamed

public class ResponseWrap<T>(public val response: com.elterix.charles.http.warp.Response, public val transitBean: ApiResponse<T>) {
    public override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is ResponseWrap<*>)
            return false
        if (this.response != other.response)
            return false
        if (this.transitBean != other.transitBean)
            return false
        return true
    }
    public override fun hashCode(): Int = response.hashCode() * 31 + transitBean.hashCode()
    public override fun toString(): String = "ResponseWrap(response=${this.response}, transitBean=${this.transitBean})"
    public val data: T
        /**
         * The cast to the erased T is unchecked, so a payload of the wrong type or a null payload
         * only fails later, where the caller uses it as T.
         */
        inline get() = transitBean.data as T
    public val isSuccess: Boolean
        inline get() = transitBean.isSuccess

    /** The reply once its envelope says it succeeded (the clients throw the server's code before that). */
    public fun checkResult(): ResponseWrap<T> = apply {
        if (!isSuccess) throw com.elterix.transit.rta.TransitException(transitBean.code, transitBean.message)
    }

    /**
     * Function form of the data property, with the same result.
     */
    public fun data(): T = data
}
