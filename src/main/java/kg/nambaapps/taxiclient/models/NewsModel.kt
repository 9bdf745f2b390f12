package kg.nambaapps.taxiclient.models

/**
 * One news item; the list sends it without text, the detail request with it (HTML). isUnread is
 * set on the client.
 */
class NewsModel : BaseResponse() {
    var id: Int = 0
    var title: String = ""
    var image: String = ""
    var created: String = ""
    var text: String? = null
    var isUnread: Boolean = false
}
