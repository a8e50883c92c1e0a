/*
 * Reads and writes AdyenKeysDTO as a JSON object with four keys. adyenEncryptionPublicKey is
 * required; the client key, the merchant account map and the default merchant account are
 * optional. fromJson stores each value in a local variable and constructs the DTO after endObject.
 * toJson writes every key in the same fixed order as the options list.
 */
package com.aldenor.payment.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress(
    "DEPRECATION",
    "ObjectLiteralToLambda",
    "NestedLambdaShadowedImplicitParameter",
    "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
)
public class PaymentProviderKeysDTO_AdyenKeysDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PaymentProviderKeysDTO.AdyenKeysDTO>() {
  /**
   * selectName maps these keys to 0 through 3, and the when branches in fromJson depend on this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adyenEncryptionPublicKey",
      "adyenClientKey", "merchantAccounts", "defaultMerchantAccount")

  private val adyenEncryptionPublicKeyAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "adyenEncryptionPublicKey")

  private val adyenClientKeyAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "adyenClientKey")

  /**
   * The map adapter is built from a parameterized Map<String, String> type, so both keys and
   * values must be JSON strings.
   */
  private val merchantAccountsAdapter: JsonAdapter<Map<String,
      String>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "merchantAccounts")

  public override fun fromJson(reader: JsonReader): PaymentProviderKeysDTO.AdyenKeysDTO {
    reader.beginObject()
    var adyenEncryptionPublicKey: String? = null
    var adyenClientKey: String? = null
    var merchantAccounts: Map<String, String>? = null
    var defaultMerchantAccount: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null public key throws at once with the field name and path. A missing key is caught
        // later, in the constructor call.
        0 -> adyenEncryptionPublicKey = adyenEncryptionPublicKeyAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("adyenEncryptionPublicKey", "adyenEncryptionPublicKey",
            reader)
        // An explicit null is accepted and stored.
        1 -> adyenClientKey = adyenClientKeyAdapter.fromJson(reader)
        2 -> merchantAccounts = merchantAccountsAdapter.fromJson(reader)
        // defaultMerchantAccount reuses the nullable String adapter, because its type is the same
        // String?.
        3 -> defaultMerchantAccount = adyenClientKeyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only adyenEncryptionPublicKey can fail here. For example, {"adyenClientKey":"x"} throws
    // missingProperty, while {"adyenEncryptionPublicKey":"k"} gives null for the other three
    // fields.
    return PaymentProviderKeysDTO.AdyenKeysDTO(
        adyenEncryptionPublicKey = adyenEncryptionPublicKey ?: throw
            Util.missingProperty("adyenEncryptionPublicKey", "adyenEncryptionPublicKey", reader),
        adyenClientKey = adyenClientKey,
        merchantAccounts = merchantAccounts,
        defaultMerchantAccount = defaultMerchantAccount
    )
  }

  /**
   * A null dto throws. Use nullSafe() to allow writing nulls.
   */
  public override fun toJson(writer: JsonWriter, dto: PaymentProviderKeysDTO.AdyenKeysDTO?) {
    if (dto == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adyenEncryptionPublicKey")
    adyenEncryptionPublicKeyAdapter.toJson(writer, dto.adyenEncryptionPublicKey)
    writer.name("adyenClientKey")
    adyenClientKeyAdapter.toJson(writer, dto.adyenClientKey)
    writer.name("merchantAccounts")
    // A null map or string is written as a null value. Whether that key then appears in the output
    // depends on the writer's serializeNulls setting.
    merchantAccountsAdapter.toJson(writer, dto.merchantAccounts)
    writer.name("defaultMerchantAccount")
    adyenClientKeyAdapter.toJson(writer, dto.defaultMerchantAccount)
    writer.endObject()
  }

  /**
   * 57 is the result's length: 21 for the prefix, 35 for PaymentProviderKeysDTO.AdyenKeysDTO and 1
   * for the parenthesis.
   */
  public override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("PaymentProviderKeysDTO.AdyenKeysDTO").append(')')
  }
}
