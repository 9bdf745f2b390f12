/*
 * Open base body carrying the mobile and token that the subclassed request bodies pass up.
 */
package kg.nambaapps.taxiclient.models.request

open class BaseBodyRequest(val mobile: String, val token: String)
