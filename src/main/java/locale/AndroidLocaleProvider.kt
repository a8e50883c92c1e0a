/*
 * Supplies the device's preferred locales as a LocaleSnapshot of LocaleItem wrappers, and parses
 * BCP 47 tags into JavaLocaleAdapter instances. The platform list is read before taking the lock,
 * while the comparison and caching happen inside it.
 */
package locale

import android.os.LocaleList
import sync.LockFactory
import java.util.Locale

class AndroidLocaleProvider : LocaleProvider {

    private var platformLocales: LocaleList? = null
    private var cachedLocales: LocaleSnapshot? = null
    private val lock = LockFactory.createLock()

    override fun getLocales(): LocaleSnapshot {
        val list = LocaleList.getDefault()
        synchronized(lock) {
            val c = cachedLocales
            // Rebuild the snapshot only when the platform returned a different list instance
            if (c == null || list !== platformLocales) {
                val snapshotLocales = ArrayList<LocaleItem>(list.size())
                for (i in 0 until list.size()) {
                    val adapter = JavaLocaleAdapter(list[i])
                    snapshotLocales.add(LocaleItem(adapter))
                }

                val e3Snapshot = LocaleSnapshot(snapshotLocales)
                // Both fields change together under the lock, so later calls compare against the
                // same list this snapshot was built from.
                platformLocales = list
                cachedLocales = e3Snapshot
                return e3Snapshot
            }

            return c
        }
    }

    override fun parseLanguageTag(languageTag: String): PlatformLocale {
        // Locale.forLanguageTag does not throw on an ill-formed tag; it builds a locale from the
        // well-formed part of the tag.
        val javaLocale = Locale.forLanguageTag(languageTag)
        return JavaLocaleAdapter(javaLocale)
    }
}
