/*
 * A process-wide singleton wraps encrypted shared preferences whose master key comes from the
 * Android Keystore. Callers should run initPreferences first, so that key or file failures surface
 * as TransitException instead of failing on the first read or write. Non-empty values are stored
 * as hex of their UTF-8 bytes and decoded on read; empty strings are stored unchanged.
 */
package com.elterix.transit.rta.utils

import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.elterix.logan.Logan
import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException
import java.io.IOException
import java.security.GeneralSecurityException
import unnamed.HexUtils

class DigitalStorage private constructor() {

    companion object {
        /**
         * The lazy delegate creates the single instance on first getInstance call.
         */
        private val storage by lazy { DigitalStorage() }
        fun getInstance() = storage
    }

    /**
     * Created on first access. That access can throw GeneralSecurityException or IOException,
     * which initPreferences converts.
     */
    private val preferences: SharedPreferences by lazy {
        val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
        EncryptedSharedPreferences.create(
            "secret_shared_prefs_file",
            masterKeyAlias,
            Transit.context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        ).also {  Logan.debug("masterKeyAlias:$masterKeyAlias")}
    }


    @Throws(TransitException::class)
    fun initPreferences() {
        try {
            // Touching the lazy property forces creation now, so its failures are reported here.
            preferences
        } catch (e: GeneralSecurityException) {
            throw TransitException(
                TransitErrorCode.ERROR_INIT_SDK,
                Transit.context.getString(R.string.transit_sdk_error_init_preferences_create_general_security_exception)
            )
        } catch (e: IOException) {
            throw TransitException(
                TransitErrorCode.ERROR_INIT_SDK,
                Transit.context.getString(R.string.transit_sdk_error_init_preferences_create_io_exception)
            )
        }
    }

    fun getString(key: String): String? {
        return getStringOrDefault(key, null)
    }

    fun putStringSync(key: String, value: String) {
        if (value.isEmpty()) {
            preferences.edit().putString(key, value).apply()
        } else {
            // For example, "ab" becomes bytes 0x61 0x62 and is stored as "6162".
            val hexValue = HexUtils.bytesToHex(value.toByteArray())
            // commit writes to disk before returning. putString uses apply, which returns before
            // the write finishes.
            preferences.edit().putString(key, hexValue).commit()
        }
    }

    /**
     * Access the client's user-defined string value within secure storage.
     *
     * @param key the key that was used to store the string value
     * @param defaultValue the default return value in case the key's value doesn't exist
     * @return the string value if found; the default value otherwise
     */
    fun getStringOrDefault(key: String, defaultValue: String?): String? {
        val hexValue = preferences.getString(key, null) ?: return defaultValue
        if(hexValue.isEmpty())
            // Empty values are stored without hex encoding, so they are returned unchanged.
            return hexValue
        return String(HexUtils.hexToBytes(hexValue), Charsets.UTF_8)
    }

    fun putString(key: String, value: String) {
        if (value.isEmpty()) {
            preferences.edit().putString(key, value).apply()
        } else {
            val hexValue = HexUtils.bytesToHex(value.toByteArray())
            preferences.edit().putString(key, hexValue).apply()
        }
    }
}
