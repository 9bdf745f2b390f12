/*
 * Server response carrying address suggestions as AddressModel entries, plus inherited status
 * fields.
 */
package kg.nambaapps.taxiclient.models

class AddressSuggestResponse(
    val suggest: Collection<AddressModel>
) : BaseResponse()
