/*
 * Creates the single shared LocaleProvider when this object is first accessed.
 */
package locale

object LocaleProviderHolder {

    val provider: LocaleProvider = LocaleProviderFactory.create()
}
