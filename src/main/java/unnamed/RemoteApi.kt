package unnamed

import com.elterix.transit.rta.api.AppToken
import com.elterix.transit.rta.api.ExchangeCert
import com.elterix.transit.rta.api.Log
import com.elterix.transit.rta.api.SignedCert
import com.elterix.transit.rta.module.TransitNoParsed

/** The SDK's own calls to the transit back end: logs, the app token and the secure session's certificates. */
internal interface RemoteApi {
    fun collectLog(logs: List<Log>): ResponseWrap<TransitNoParsed>
    fun accessToken(): ResponseWrap<AppToken>
    fun signCert(csr: String): ResponseWrap<SignedCert>
    fun exchangeCert(cmCert: String, api: String): ResponseWrap<ExchangeCert>
    fun confirmSession(sessionKeyEnc: String, api: String): ResponseWrap<TransitNoParsed>
}
