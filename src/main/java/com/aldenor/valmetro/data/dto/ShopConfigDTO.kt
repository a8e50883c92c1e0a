/*
 * Holds a shop configuration parsed by Moshi and maps it to PrepaidPackages: a string default
 * entry is pulled out of the packages map, and the remaining entries pass through only if all of
 * them are nested maps.
 */
package com.aldenor.valmetro.data.dto

import com.squareup.moshi.JsonClass
import prepaidpackages.PrepaidPackages

@JsonClass(generateAdapter = true)
data class ShopConfigDTO(val id: String, val attributes: Attributes) {
   @JsonClass(generateAdapter = true)
   data class Attributes(val prepaidPackagesToc: Map<String, Any>)

   fun toDomain(): PrepaidPackages {
      val packages = attributes.prepaidPackagesToc.toMutableMap()
      /**
       * A missing or non-string default becomes null.
       */
      val default = (packages.remove("default") as? String)
      // The remaining entries are only used when every one of them is a nested map.
      val allPrepaidPackagesAreMaps = packages.all { (key, value) ->
         key is String && value is Map<*, *>
      }
      @Suppress("UNCHECKED_CAST")
      val prepaidPackages = if (allPrepaidPackagesAreMaps) packages as Map<String, Map<String, String>> else emptyMap()
      return PrepaidPackages(PrepaidPackages.Content(default, prepaidPackages))
   }

   companion object
}
