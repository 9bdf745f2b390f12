/*
 * Update urgency levels, where declaration order matters because AppVersionModel indexes them by
 * ordinal.
 */
package kg.nambaapps.taxiclient.models

enum class AppVersionUpdateStatus {
    NO_UPDATES,
    RECOMMENDED_TO_UPDATE,
    FORCE_TO_UPDATE
}
