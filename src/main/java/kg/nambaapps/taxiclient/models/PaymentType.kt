/*
 * Serializable payment option pairing a numeric id with a display name, both defaulted.
 */
package kg.nambaapps.taxiclient.models

import java.io.Serializable

class PaymentType(
		var id: Int = 0,
		var name: String = "") : Serializable
