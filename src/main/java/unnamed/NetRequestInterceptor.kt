package unnamed

import com.elterix.charles.http.intercept.IInterceptChain
import com.elterix.charles.http.intercept.IInterceptor
import com.elterix.charles.http.warp.Response

/** The network-side request step of the SDK's client chain: hands the request on as the steps before it left it. */
class NetRequestInterceptor : IInterceptor {
    override fun intercept(chain: IInterceptChain): Response = chain.proceed(chain.requestWrap)
}
