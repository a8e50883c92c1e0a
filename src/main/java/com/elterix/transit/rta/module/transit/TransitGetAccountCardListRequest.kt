/*
 * Holds an account ID set through a nested builder and converts it into a
 * GetAccountCardListRequest on demand. Builder.setAccount stores the value, mapping null to an
 * empty string, and build() hands the builder itself to the private constructor, which keeps that
 * reference. checkParams accepts every input, so an empty account reaches
 * GetAccountCardListRequest unchanged.
 */
package com.elterix.transit.rta.module.transit

import androidx.annotation.Keep
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.api.GetAccountCardListRequest

/**
 * 请求获取account下挂载的卡片信息
 *
 */
@Keep
class TransitGetAccountCardListRequest private constructor(
    builder: TransitGetAccountCardListRequest.Builder
) : TransitRequest() {
    /**
     * 请求参数
     */
    private val builder: Builder

    /**
     * 构建Request.
     */
    @Throws(TransitException::class)
    internal fun builderGetAccountCardListRequest(): GetAccountCardListRequest {
        // The account is read from the held builder at call time, so a setAccount call made after
        // build() still changes what this returns.
        return GetAccountCardListRequest(builder.account)
    }

    /**
     * Check request params.
     *
     * @return Check result.
     */
    override fun checkParams(): Boolean {
        return true
    }

    /**
     * The type Builder to build param.
     */
    internal class Builder {
        internal var account: String

        /**
         * 构造函数.
         */
        constructor() {
            account = ""
        }

        /**
         * Sets account.
         *
         * @param account
         * @return
         */
        fun setAccount(account: String?): Builder {
            account?.let { this.account = it } ?: run {
                this.account = ""
            }
            return this
        }

        /**
         * 构造.
         *
         * @return
         */
        fun build(): TransitGetAccountCardListRequest {
            return TransitGetAccountCardListRequest(this)
        }
    }

    /**
     * 构造函数.
     */
    init {
        this.builder = builder
    }
}
