/*
 * Carries the mobile number and email found for a forgotten PIN, each in full and in masked form,
 * all nullable and read through getters.
 */
package com.elterix.transit.rta.module.transit

/**
 * 获取忘记pin码时的信息接口
 */
data class TransitResettingPinInfoResponse(
    private val mobile: String?,
    private val mobileMask: String?,
    private val email: String?,
    private val emailMask: String?,
) : TransitResponse() {

    /**
     * Always returns true without inspecting any field, so a response with all four values null
     * still passes.
     */
    override fun checkResponse(): Boolean {
        return true
    }

    fun getMobile(): String? {
        return this.mobile
    }

    fun getMobileMask(): String? {
        return this.mobileMask
    }

    fun getEmail(): String? {
        return this.email
    }

    fun getEmailMask(): String? {
        return this.emailMask
    }

}
