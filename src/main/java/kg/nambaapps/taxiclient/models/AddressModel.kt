package kg.nambaapps.taxiclient.models

class AddressModel(
    val id: String,
    val name: String,
    val city: String,
    val town: String,
    val village: String,
    val district: String,
    val street: String,
    val house_number: String,
    val intersection: Boolean,
    val location: Location,
    val layer_type: String
) {
    /**
     * Builds the display text: optional "пересеч. " prefix, district and street joined by ", ",
     * then ", house_number". When district equals street it is written once, so district "A", street "A",
     * house "5" gives "A, 5".
     */
    val fullAddress: String get() {
        return (if (intersection) "пересеч. " else "").let { base ->
            if (district == street) base + if (district.isNotBlank()) district else ""
            else base + (if (district.isNotBlank()) district else "") +
                    (if (district.isNotBlank() && street.isNotBlank()) ", " else "") +
                    if (street.isNotBlank()) street else ""
        }.let { base ->
            if (house_number.isNotBlank()) "$base, $house_number" else base
        }.let { base ->
            if (base.isBlank()) base + if (name.isNotBlank()) name else ""
            else base
        }
    }
}
