/*
 * Callbacks an address list sends to its host. They cover picking a favorite, a history entry, a
 * venue or a search result, and switching to map, favorites or history mode.
 */
package kg.nambaapps.taxiclient.interfaces;

import kg.nambaapps.taxiclient.dto.GenericAddress;
import kg.nambaapps.taxiclient.models.AddressModel;

public interface AddressesAdapterInterface {

    void clickFavoriteAddress(GenericAddress.MyAddressFavorite address);
    void onVenueAddressClick(String s);
    void showOnMapSelected();
    void favoriteSelected();

    void historySelected(GenericAddress.HistoryAddressDto address);

    void onSearchAddressClick(AddressModel selectedAddressModel);
}
