/*
 * Holds the street, country code, city and postal code found for a location.
 */
package app.location

data class CountryAndCity(
    val streetAddress: String,
    val countryCode: String,
    val cityName: String,
    val postalCode: String,
)
