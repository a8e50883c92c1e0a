package app.status

import app.errors.convertThrowable
import com.aldenor.shell.model.StatusCode
import com.squareup.moshi.Moshi
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * A reply, whatever its HTTP status, becomes its [StatusCode]; a failed call is mapped like the
 * other calls' errors, labelled with [source].
 */
fun Single<Response<ResponseBody>>.mapStatusCodeErrors(moshi: Moshi, source: String): Single<StatusCode> =
    map { StatusCode(it.code()) }
        .onErrorResumeNext { Single.error(it.convertThrowable(moshi = moshi, source = source)) }
