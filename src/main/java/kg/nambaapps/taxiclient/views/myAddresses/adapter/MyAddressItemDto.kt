/*
 * Models the rows of the saved-addresses list as a sealed hierarchy, so MyAddressesAdapter can
 * choose a view type and binder per subclass with exhaustive `when` checks. Each subclass passes
 * its id up to the base class. Only the search-result row is Parcelable, so it can be written to a
 * Parcel and rebuilt from one.
 */
package kg.nambaapps.taxiclient.views.myAddresses.adapter

import android.os.Parcel
import android.os.Parcelable

/**
 * id is the key by which MyAddressesAdapter's DiffUtil callback matches rows.
 */
sealed class MyAddressItemDto(open var id: Int) {

    /**
     * title is a string resource id, which MyAddressesTitleVH passes to setText.
     */
    class MyAddressTitle(
        id: Int,
        val title: Int,
    ) : MyAddressItemDto(id)

    /**
     * Overrides id as its own property instead of passing it up unchanged.
     */
    class MyAddressSearchDestination(
        override var id: Int,
        val address: String,
        val description: String,
        val addressType: MyAddressDestinationType,
        val longitude: Double,
        val latitude: Double,
    ) : MyAddressItemDto(id), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order must match the Parcel constructor's read order. addressType is stored by
         * its enum name and read back with valueOf.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(this.id)
            out.writeString(this.address)
            out.writeString(this.description)
            out.writeString(this.addressType.name)
            out.writeDouble(this.longitude)
            out.writeDouble(this.latitude)
        }

        companion object CREATOR : Parcelable.Creator<MyAddressSearchDestination> {
            override fun createFromParcel(parcel: Parcel): MyAddressSearchDestination {
                return MyAddressSearchDestination(parcel)
            }

            override fun newArray(size: Int): Array<MyAddressSearchDestination?> {
                return arrayOfNulls(size)
            }
        }


        /**
         * Reads the fields in the order writeToParcel wrote them. A null string or an unknown type
         * name makes this throw.
         */
        constructor(parcel: Parcel) : this(
            id = parcel.readInt(),
            address = parcel.readString()!!,
            description = parcel.readString()!!,
            addressType = MyAddressDestinationType.valueOf(parcel.readString()!!),
            longitude = parcel.readDouble(),
            latitude = parcel.readDouble()
        ) {
        }
    }

    /**
     * isAdd marks a placeholder row that invites the user to add an address of addressType,
     * instead of showing a saved one.
     */
    class MyAddressDestination(
        id: Int,
        val address: String,
        val description: String,
        val addressType: MyAddressDestinationType,
        val isAdd: Boolean,
        val longitude: Double,
        val latitude: Double,

    ) : MyAddressItemDto(id)

    /**
     * Carries only an id; the divider row has no content to bind.
     */
    class MyAddressDivider(
        id: Int,
    ) : MyAddressItemDto(id)

}
