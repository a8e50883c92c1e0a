/*
 * Sends each message the HTTP log interceptor prints to Logan at debug level.
 */
package unnamed

import com.elterix.charles.http.intercept.HttpLogInterceptor
import com.elterix.logan.Logan

class DebugLogInterceptor : HttpLogInterceptor() {

    override fun print(message: String) {
        Logan.debug(message)
    }

}
