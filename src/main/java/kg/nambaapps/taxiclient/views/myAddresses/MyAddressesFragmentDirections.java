/*
 * Builds the navigation requests that leave the my-addresses screen for either the create-address
 * screen or the save/edit screen, and each request carries one AddressNavModel. Each static
 * factory builds one of the two nested action types. A caller may swap the model through the
 * setter, then passes the object to a navigation controller, which reads getActionId and
 * getArguments. Both action types keep the model in their own private HashMap under the key
 * "addressNavModel", and getArguments, equals, hashCode and toString all read it back from that
 * map. The two types differ only in the action id they return.
 */
package kg.nambaapps.taxiclient.views.myAddresses;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import kg.nambaapps.taxiclient.R;
import kg.nambaapps.taxiclient.views.myAddresses.navModels.AddressNavModel;

public class MyAddressesFragmentDirections {
  /**
   * Private, so the class is only a holder for the static factories and is never instantiated.
   */
  private MyAddressesFragmentDirections() {
  }

  /**
   * A null model is rejected at once by the action constructor, so a bad argument fails where the
   * request is built rather than later during navigation.
   */
  @NonNull
  public static ActionMyAddressDestToCreateMyAddressFragment actionMyAddressDestToCreateMyAddressFragment(
      @NonNull AddressNavModel addressNavModel) {
    return new ActionMyAddressDestToCreateMyAddressFragment(addressNavModel);
  }

  @NonNull
  public static ActionMyAddressDestToSaveEditMyAddressFragment actionMyAddressDestToSaveEditMyAddressFragment(
      @NonNull AddressNavModel addressNavModel) {
    return new ActionMyAddressDestToSaveEditMyAddressFragment(addressNavModel);
  }

  public static class ActionMyAddressDestToCreateMyAddressFragment implements NavDirections {
    /**
     * The constructor always fills the "addressNavModel" entry and the setter only replaces it, so
     * the key is present for the whole life of the object.
     */
    private final HashMap arguments = new HashMap();

    private ActionMyAddressDestToCreateMyAddressFragment(
        @NonNull AddressNavModel addressNavModel) {
      if (addressNavModel == null) {
        throw new IllegalArgumentException("Argument \"addressNavModel\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("addressNavModel", addressNavModel);
    }

    /**
     * Returns this so the call can be chained onto the factory. A null argument throws before the
     * map is touched, which leaves the previous model in place.
     */
    @NonNull
    public ActionMyAddressDestToCreateMyAddressFragment setAddressNavModel(
        @NonNull AddressNavModel addressNavModel) {
      if (addressNavModel == null) {
        throw new IllegalArgumentException("Argument \"addressNavModel\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("addressNavModel", addressNavModel);
      return this;
    }

    /**
     * Builds a fresh Bundle on every call, so a later setAddressNavModel does not alter a Bundle
     * already handed to the navigation controller.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("addressNavModel")) {
        AddressNavModel addressNavModel = (AddressNavModel) arguments.get("addressNavModel");
        // The put method is chosen from the declared class AddressNavModel, not from the runtime
        // object. If that class implements Parcelable, every value, null included, goes in through
        // putParcelable. Serializable is tried only otherwise, and a class that is neither makes
        // every call throw.
        if (Parcelable.class.isAssignableFrom(AddressNavModel.class) || addressNavModel == null) {
          __result.putParcelable("addressNavModel", (Parcelable) Parcelable.class.cast(addressNavModel));
        } else if (Serializable.class.isAssignableFrom(AddressNavModel.class)) {
          __result.putSerializable("addressNavModel", (Serializable) Serializable.class.cast(addressNavModel));
        } else {
          throw new UnsupportedOperationException(AddressNavModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    /**
     * Reads the model straight from the map with an unchecked cast. It is non-null because the
     * constructor and the setter both refuse null.
     */
    @NonNull
    public AddressNavModel getAddressNavModel() {
      return (AddressNavModel) arguments.get("addressNavModel");
    }

    @Override
    public int getActionId() {
      // The navigation controller resolves this id in the navigation graph to find the
      // destination, and it passes along the Bundle from getArguments.
      return R.id.action_my_address_dest_to_createMyAddressFragment;
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }

      ActionMyAddressDestToCreateMyAddressFragment that = (ActionMyAddressDestToCreateMyAddressFragment) object;
      // Two requests are equal only when the key is present in both or in neither, their models
      // are equal by AddressNavModel.equals, and their action ids match. The class check above
      // keeps this type apart from the save/edit type even when the models are equal.
      if (arguments.containsKey("addressNavModel") != that.arguments.containsKey("addressNavModel")) {
        return false;
      }
      if (getAddressNavModel() != null ? !getAddressNavModel().equals(that.getAddressNavModel()) : that.getAddressNavModel() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Mixes the model hash and the action id with the usual 31 multiplier. A model hash of 5
      // gives 31 * (31 + 5) + actionId = 1116 + actionId, and int overflow simply wraps.
      int result = 1;
      result = 31 * result + (getAddressNavModel() != null ? getAddressNavModel().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    public String toString() {
      return "ActionMyAddressDestToCreateMyAddressFragment(actionId=" + getActionId() + "){"
          + "addressNavModel=" + getAddressNavModel()
          + "}";
    }
  }

  /**
   * Has the same shape as the create action, and only getActionId differs. Argument handling
   * should be changed in both types together so their Bundles stay alike.
   */
  public static class ActionMyAddressDestToSaveEditMyAddressFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionMyAddressDestToSaveEditMyAddressFragment(
        @NonNull AddressNavModel addressNavModel) {
      if (addressNavModel == null) {
        throw new IllegalArgumentException("Argument \"addressNavModel\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("addressNavModel", addressNavModel);
    }

    @NonNull
    public ActionMyAddressDestToSaveEditMyAddressFragment setAddressNavModel(
        @NonNull AddressNavModel addressNavModel) {
      if (addressNavModel == null) {
        throw new IllegalArgumentException("Argument \"addressNavModel\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("addressNavModel", addressNavModel);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("addressNavModel")) {
        AddressNavModel addressNavModel = (AddressNavModel) arguments.get("addressNavModel");
        if (Parcelable.class.isAssignableFrom(AddressNavModel.class) || addressNavModel == null) {
          __result.putParcelable("addressNavModel", (Parcelable) Parcelable.class.cast(addressNavModel));
        } else if (Serializable.class.isAssignableFrom(AddressNavModel.class)) {
          __result.putSerializable("addressNavModel", (Serializable) Serializable.class.cast(addressNavModel));
        } else {
          throw new UnsupportedOperationException(AddressNavModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @NonNull
    public AddressNavModel getAddressNavModel() {
      return (AddressNavModel) arguments.get("addressNavModel");
    }

    @Override
    public int getActionId() {
      // Selects the save/edit destination. This is the only value that sets this type apart from
      // the create action in equals and hashCode.
      return R.id.action_my_address_dest_to_saveEditMyAddressFragment;
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }

      ActionMyAddressDestToSaveEditMyAddressFragment that = (ActionMyAddressDestToSaveEditMyAddressFragment) object;
      if (arguments.containsKey("addressNavModel") != that.arguments.containsKey("addressNavModel")) {
        return false;
      }
      if (getAddressNavModel() != null ? !getAddressNavModel().equals(that.getAddressNavModel()) : that.getAddressNavModel() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getAddressNavModel() != null ? getAddressNavModel().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    public String toString() {
      return "ActionMyAddressDestToSaveEditMyAddressFragment(actionId=" + getActionId() + "){"
          + "addressNavModel=" + getAddressNavModel()
          + "}";
    }
  }
}
