/*
 * Device, app and process helpers for the SDK, built on the platform APIs. It answers thread and
 * process checks, reads version, model and OS brand values, hashes the app's signing certificate,
 * and builds sorted query strings for request signing. The lazy properties are each computed once
 * on first read, and later reads reuse the cached value. The lazy properties that read
 * Transit.context need it set before first access. uuid also needs DigitalStorage to be usable.
 */
package com.elterix.transit.rta.utils

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.provider.Settings
import com.elterix.logan.Logan
import com.elterix.transit.rta.Transit
import java.lang.reflect.Method
import java.util.Collections
import java.util.UUID
import unnamed.DigestUtils
import unnamed.HexUtils

internal object AppUtils {
    val isMainThread: Boolean get() = Looper.myLooper() == Looper.getMainLooper()

    fun runOnMainThread(callback: Runnable) {
        // The runnable is always queued on the main looper, so it runs later even when the caller
        // is already on the main thread.
        Handler(Looper.getMainLooper()).post(callback)
    }

    fun isMainProcess(context: Context): Boolean {
        val pid = Process.myPid()
        var processName = ""
        val manager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // If several entries share the pid, the last match wins. If none match, processName stays
        // "" and the check below returns false.
        for (process in manager.runningAppProcesses) {
            if (process.pid == pid) {
                processName = process.processName
            }
        }
        return processName == context.packageName
    }

    private val androidId : String? by lazy  {
        Settings.System.getString(
            Transit.context.contentResolver, Settings.Secure.ANDROID_ID
        )
    }

    /**
     * Falls back to "" when package info or versionName is null, so callers always get a non-null
     * string.
     */
    val version: String by lazy {
        Transit.context.packageManager?.getPackageInfo(
            Transit.context.packageName ?: "", 0
        )?.versionName ?: ""
    }

    val model: String = Build.MODEL

    val manufacturer: String = Build.MANUFACTURER

    val uuid: String by lazy {
        val uuidKey = "AppUtils_UUID"
        // Reuses a persisted id unless it is missing or blank. Otherwise a fresh random UUID is
        // stored, so the value stays stable across launches once written.
        DigitalStorage.getInstance().getString(uuidKey).takeIf { !it.isNullOrBlank() }
            ?: UUID.randomUUID().toString()
                .also { uuid -> DigitalStorage.getInstance().putString(uuidKey, uuid) }
    }

    /**
     * Reads the system property through reflection. Any exception leaves the result as "".
     */
    private fun readPlatformVersion(): String {
        var version = ""
        try {
            val classType = Class.forName("android.os.SystemProperties")
            val getMethod: Method? = classType.getDeclaredMethod("get", String::class.java)
            version = getMethod?.invoke(classType, "hw_sc.build.platform.version").toString()
        } catch (e: Exception) {
        }
        return version
    }

    private const val PLATFORM_ANDROID = "ANDROID"

    private const val PLATFORM_HARMONY = "HARMONY"

    enum class SignAlgorithmType { MD5, SHA1, SHA256 }

    /**
     * Asks the brand class through reflection. If the class or method is missing, or the call
     * fails, the value is PLATFORM_ANDROID.
     */
    val platformName: String by lazy {
        try {
            val clz = Class.forName("com.huawei.system.BuildEx")
            val method: Method = clz.getMethod("getOsBrand")
            method.invoke(clz) as String
        } catch (e: Exception) {
            PLATFORM_ANDROID
        }
    }

    val osVersion: String by lazy {
        val platformName = platformName
        // Any brand other than the two constants yields "" as the version.
        if (platformName == PLATFORM_ANDROID) {
            Build.VERSION.RELEASE
        } else if (platformName == PLATFORM_HARMONY) {
            readPlatformVersion()
        } else {
            ""
        }
    }


    fun getSignatureHash(context: Context, algorithm: SignAlgorithmType): String? {
        try {
            val packageName = context.packageName
            val signatures: Array<Signature>
            val pm = context.packageManager
            // From API 28 the signers come from signingInfo; older releases use the signatures
            // field.
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val packageInfo: PackageInfo =
                    pm.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                signatures = packageInfo.signingInfo.apkContentsSigners
            } else {
                val packageInfo: PackageInfo =
                    pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                signatures = packageInfo.signatures
            }
            val hashBytes = when (algorithm) {
                // Only the first signer is hashed, whichever algorithm is chosen.
                SignAlgorithmType.MD5 -> DigestUtils.md5(signatures[0].toByteArray())
                SignAlgorithmType.SHA1 -> DigestUtils.sha1(signatures[0].toByteArray())
                SignAlgorithmType.SHA256 -> DigestUtils.sha256(signatures[0].toByteArray())
            }
            // A null digest gives null. Only NameNotFoundException is caught here, so other
            // exceptions reach the caller.
            return if (hashBytes != null) HexUtils.bytesToHex(hashBytes) else null
        } catch (e: PackageManager.NameNotFoundException) {
            Logan.error(e)
            return null
        }
    }


    /**
     * Keys are sorted in natural string order, and pairs with null or blank values are skipped.
     * Each pair is prefixed with "&", so a non-empty result starts with "&". For example, {b="2",
     * a="1", c=""} gives "&a=1&b=2". An empty map gives "".
     */
    fun buildSignString(params: Map<String, String?>?): String? {
        if (params == null) {
            return null
        }
        val res: String
        try {
            val buffer = StringBuffer()
            // 按字典顺序排序
            val keys: List<String> = java.util.ArrayList(params.keys)
            Collections.sort(keys)
            for (key in keys) {
                val value = params[key]
                if (value.isNullOrBlank()) continue
                buffer.append("&$key=$value")
            }
            res = buffer.toString()
        } catch (e: Exception) {
            Logan.debug("getDataRankStrForSign has an exception:" + e.message)
            return null
        }
        return res
    }

    // 生成uuid
    fun generateUuid(): String? {
        val uuid = UUID.randomUUID().toString()
        // Stripping the four hyphens turns the 36-character UUID text into 32 hex characters.
        return uuid.replace("-", "")
    }
}
