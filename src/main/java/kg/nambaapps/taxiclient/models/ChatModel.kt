/*
 * Holds two optional chat links and lets Android pass them between components as a Parcel. The
 * secondary constructor and CREATOR read the fields back in the order writeToParcel writes them.
 */
package kg.nambaapps.taxiclient.models

import android.os.Parcel
import android.os.Parcelable

data class ChatModel(val telegramLink: String?, val whatsappLink: String?) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Write order must match the secondary constructor's reads: telegramLink first, then
     * whatsappLink.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(telegramLink)
        parcel.writeString(whatsappLink)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChatModel> {
        override fun createFromParcel(parcel: Parcel): ChatModel {
            return ChatModel(parcel)
        }

        override fun newArray(size: Int): Array<ChatModel?> {
            return arrayOfNulls(size)
        }
    }
}
