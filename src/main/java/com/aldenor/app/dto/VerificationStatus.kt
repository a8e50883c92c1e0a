/*
 * Six verification states whose lowercase, underscored names are the strings that name() and
 * valueOf() use.
 */
package com.aldenor.app.dto

enum class VerificationStatus {
    aborted,
    not_started,
    pending,
    started,
    unknown,
    verified
}
