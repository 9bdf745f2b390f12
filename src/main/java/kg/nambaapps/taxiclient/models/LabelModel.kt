package kg.nambaapps.taxiclient.models

import java.io.Serializable

/**
 * A tag the client can attach to a driver rating. selected is local state, never sent by the
 * server.
 */
class LabelModel(
    val id: Int,
    val title: String,
    val image: String
) : Serializable {
    var selected: Boolean = false
}
