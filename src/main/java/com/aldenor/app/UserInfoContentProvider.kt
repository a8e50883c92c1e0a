/*
 * Serves one row of facts about the current customer to other apps, and only to a caller whose
 * package name is on an allow-list and whose signing certificate has a listed SHA-1 fingerprint.
 * query first matches the URI, then checks the caller through getSignatureHashes and toSha1Hex,
 * then reads the customer from the injected use case. Insert, update and delete always throw.
 */
package com.aldenor.app

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import app.customer.CustomerUseCase
import java.security.MessageDigest
import app.logging.Logger
import org.koin.android.ext.android.inject

/**
 * Is a ContentProvider that allows access to limited information of the currently logged in user
 */
class UserInfoContentProvider : ContentProvider() {
    /**
     * Resolved through Koin on first use, which happens in query.
     */
    private val session: CustomerUseCase by inject()

    companion object

    private val authority: String = "com.aldenor.app.AUTHORITY"

    /**
     * Maps the "user" path under authority to code 1; any other URI gives NO_MATCH. getType and
     * query both test for 1.
     */
    private val uriMatcher =
        UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(authority, "user", 1)
        }

    // SHA-1 fingerprints of the signing certificates allowed to read this provider
    private val allowedSignatures =
        listOf(
            "06:35:a2:73:44:96:14:d3:d0:a6:ae:b9:64:bb:04:bf:4a:b8:e0:64",
            "a5:49:fc:44:1b:3e:81:09:55:8d:39:6d:85:b5:6a:fc:fa:3d:9a:65",
            "9f:f5:a8:5e:78:f0:b0:26:0b:96:65:d1:50:d0:c6:88:72:5f:8d:75",
            "28:0b:2d:29:ba:91:59:40:9a:db:5d:38:5e:62:95:60:4f:2c:bb:c6",
        )

    /**
     * A caller passes only if its package is listed here and one of its certificates also matches
     * allowedSignatures.
     */
    private val allowedPackages =
        listOf(
            "com.ridedott.rider.staging.debug",
            "com.ridedott.rider",
        )

    private fun getSignatureHashes(packageName: String): List<String> {
        // Throws NameNotFoundException if the package is not installed, and
        // IllegalArgumentException if the provider has no context yet.
        val packageInfo = requireNotNull(context).packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        // Produces one fingerprint per certificate the package reports.
        return packageInfo.signatures.map { sig ->
            toSha1Hex(sig.toByteArray())
        }
    }

    private fun isCallerAuthorized(): Boolean {
        // A missing caller throws IllegalStateException rather than returning false, so query
        // fails with that instead of SecurityException.
        val caller = callingPackage ?: throw IllegalStateException("No calling package")
        val actualHashes = getSignatureHashes(caller)

        // A package signed with several certificates passes if any one of them is listed.
        val signatureMatch = actualHashes.any { it in allowedSignatures }
        val packageMatch = caller in allowedPackages

        // The log names the caller and all its hashes, so a rejected fingerprint can be compared
        // with the list.
        if (!signatureMatch || !packageMatch) {
            Logger.warn("Unauthorized package: $caller with SHA: $actualHashes")
        }

        return signatureMatch && packageMatch
    }

    /**
     * Formats each byte as two lowercase hex digits and joins them with colons, e.g. bytes 0x06
     * and 0xA5 give "06:a5". A 20-byte digest gives 20 pairs, which matches the lowercase form of
     * allowedSignatures.
     */
    private fun toSha1Hex(input: ByteArray): String =
        MessageDigest
            .getInstance("SHA-1")
            .digest(input)
            .joinToString(":") { "%02x".format(it) }

    override fun delete(
        uri: Uri,
        selection: String?,
        selectionArgs: Array<String?>?,
    ): Int = throw UnsupportedOperationException("Delete not supported")

    /**
     * Needs no caller check. It returns the single-item type only for code 1.
     */
    override fun getType(uri: Uri): String? {
        if (uriMatcher.match(uri) == 1) {
            return "vnd.android.cursor.item/vnd.com.tier.app.user"
        }
        throw IllegalArgumentException("Unknown URI: $uri")
    }

    override fun insert(
        uri: Uri,
        values: ContentValues?,
    ): Uri? = throw UnsupportedOperationException("Insert not supported")

    /**
     * Ignores projection, selection, arguments and sort order, and always returns exactly one row.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String?>?,
        selection: String?,
        selectionArgs: Array<out String?>?,
        sortOrder: String?,
    ): Cursor {
        // The URI is checked before the caller, so an unknown URI gives IllegalArgumentException
        // even to an unauthorized caller.
        if (uriMatcher.match(uri) != 1) {
            throw IllegalArgumentException("This URI= $uri cannot be handled from this provider")
        }

        if (!isCallerAuthorized()) {
            throw SecurityException("Unauthorized access from package: $callingPackage")
        }

        // The column order must match the value order in addRow below.
        val cursor =
            MatrixCursor(
                arrayOf("userId", "phone", "email", "email-verified"),
            )

        val customer = session.getCustomer()

        // For a logged-out user the row is "logged-out", null, null, "false"; the verified flag is
        // always the text "true" or "false".
        cursor.addRow(
            arrayOf(
                customer?.tierUserId ?: "logged-out",
                customer?.phoneNumber,
                customer?.email,
                customer?.isEmailVerified?.toString() ?: "false",
            ),
        )
        return cursor
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String?>?,
    ): Int = throw UnsupportedOperationException("Update not supported")

    /**
     * Needs no setup, because the dependencies are resolved lazily.
     */
    override fun onCreate(): Boolean = true
}
