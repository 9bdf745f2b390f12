/*
 * A response with no fields beyond those BaseResponse declares.
 */
package kg.nambaapps.taxiclient.models

class SavingModel : BaseResponse()
