/*
 * Declares one top-level string constant, "street", named STREET_ADDRESS_TYPE.
 */
package kg.nambaapps.taxiclient.dto

const val STREET_ADDRESS_TYPE = "street"
