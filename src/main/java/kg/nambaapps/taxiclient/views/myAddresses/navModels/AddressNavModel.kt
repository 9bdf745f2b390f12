/*
 * Carries one saved address (name, text, coordinates, type and optional id) between screens as a
 * Parcelable. The Parcel constructor must read fields in exactly the order writeToParcel writes
 * them: two strings, longitude then latitude, the enum name, then the id. CREATOR rebuilds
 * instances through that constructor.
 */
package kg.nambaapps.taxiclient.views.myAddresses.navModels

import android.os.Parcel
import android.os.Parcelable
import kg.nambaapps.taxiclient.views.myAddresses.adapter.MyAddressDestinationType

data class AddressNavModel(
    val  name: String = "",
    var address: String = "",
    var addressLongitude: Double = .0,
    var addressLatitude: Double = .0,
    val addressType: MyAddressDestinationType,
    val id:Int? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble(),
        MyAddressDestinationType.valueOf(parcel.readString()!!),
        // a presence flag precedes the id
        if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(address)
        // Longitude is written before latitude to match the constructor's read order.
        parcel.writeDouble(addressLongitude)
        parcel.writeDouble(addressLatitude)
        parcel.writeString(addressType.name)
        // A null id writes only the flag 0; id 7 writes the ints 1 and 7.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddressNavModel> {
        override fun createFromParcel(parcel: Parcel): AddressNavModel {
            return AddressNavModel(parcel)
        }

        override fun newArray(size: Int): Array<AddressNavModel?> {
            return arrayOfNulls(size)
        }
    }

}
