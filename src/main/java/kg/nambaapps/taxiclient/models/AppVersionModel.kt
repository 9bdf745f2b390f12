/*
 * Version check response whose status picks an AppVersionUpdateStatus by ordinal from
 * version_status.
 */
package kg.nambaapps.taxiclient.models

data class AppVersionModel(
    val version_status: Int,
    val message: String
) : BaseResponse() {
    val status
        get() = AppVersionUpdateStatus.values()[version_status]
}
