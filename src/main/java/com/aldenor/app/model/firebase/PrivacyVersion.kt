/*
 * Wraps a mutable privacy version string whose default gives the class a no-argument constructor.
 */
package com.aldenor.app.model.firebase

data class PrivacyVersion(var version: String = "")
