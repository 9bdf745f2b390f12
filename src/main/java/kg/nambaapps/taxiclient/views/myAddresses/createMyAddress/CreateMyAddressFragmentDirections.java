/*
 * Builds the navigation requests that leave the create-address screen for either the map screen or
 * the save/edit screen, and each request carries one AddressNavModel. Each static factory checks
 * the model for null through the constructor of its nested action type. The caller may replace the
 * model with the setter, then hands the request to a navigation controller, which reads the action
 * id and the Bundle. Each action keeps the model in a private HashMap under "addressNavModel", the
 * key that CreateMyAddressFragmentArgs and the other argument readers look up. The two types
 * differ only in their action id.
 */
package kg.nambaapps.taxiclient.views.myAddresses.createMyAddress;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import kg.nambaapps.taxiclient.R;
import kg.nambaapps.taxiclient.views.myAddresses.navModels.AddressNavModel;

public class CreateMyAddressFragmentDirections {
  /**
   * Private, because the class only groups the static factories.
   */
  private CreateMyAddressFragmentDirections() {
  }

  /**
   * Builds the map-screen request. A null model throws IllegalArgumentException inside the
   * constructor, before any navigation is attempted.
   */
  @NonNull
  public static ActionCreateMyAddressFragmentToMyAddressFromMapFragment actionCreateMyAddressFragmentToMyAddressFromMapFragment(
      @NonNull AddressNavModel addressNavModel) {
    return new ActionCreateMyAddressFragmentToMyAddressFromMapFragment(addressNavModel);
  }

  /**
   * Builds the save/edit request with the same null rule as the map-screen factory.
   */
  @NonNull
  public static ActionCreateMyAddressFragmentToSaveEditMyAddressFragment actionCreateMyAddressFragmentToSaveEditMyAddressFragment(
      @NonNull AddressNavModel addressNavModel) {
    return new ActionCreateMyAddressFragmentToSaveEditMyAddressFragment(addressNavModel);
  }

  public static class ActionCreateMyAddressFragmentToMyAddressFromMapFragment implements NavDirections {
    /**
     * Filled by the constructor and only replaced by the setter, so the key is always present, and
     * every read below relies on that.
     */
    private final HashMap arguments = new HashMap();

    private ActionCreateMyAddressFragmentToMyAddressFromMapFragment(
        @NonNull AddressNavModel addressNavModel) {
      if (addressNavModel == null) {
        throw new IllegalArgumentException("Argument \"addressNavModel\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("addressNavModel", addressNavModel);
    }

    /**
     * Chainable replacement of the model. On null it throws before writing, which leaves the
     * earlier model in the map.
     */
    @NonNull
    public ActionCreateMyAddressFragmentToMyAddressFromMapFragment setAddressNavModel(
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
      // Creates a new Bundle on each call, so a Bundle already handed out does not change when the
      // model is set later.
      Bundle __result = new Bundle();
      if (arguments.containsKey("addressNavModel")) {
        AddressNavModel addressNavModel = (AddressNavModel) arguments.get("addressNavModel");
        // The branch depends on the declared class AddressNavModel. If that class is Parcelable,
        // putParcelable handles every value, null included. Otherwise Serializable is tried, and
        // if the class is neither, every call ends in UnsupportedOperationException.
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
      // Unchecked cast from the raw map. It is non-null because both writers refuse null.
      return (AddressNavModel) arguments.get("addressNavModel");
    }

    @Override
    public int getActionId() {
      // The navigation graph uses this id to find the map-screen destination. equals and hashCode
      // include it, so a map-screen request never matches a save/edit request.
      return R.id.action_createMyAddressFragment_to_myAddressFromMapFragment;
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

      ActionCreateMyAddressFragmentToMyAddressFromMapFragment that = (ActionCreateMyAddressFragmentToMyAddressFromMapFragment) object;
      // Comparing key presence first separates an unset argument from one set to a value. After
      // that, the models are compared with AddressNavModel.equals, and null counts as equal only
      // to null.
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
      // Example: a model hash of 2 gives 31 * (31 + 2) + actionId = 1023 + actionId, and any
      // overflow wraps around.
      result = 31 * result + (getAddressNavModel() != null ? getAddressNavModel().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    public String toString() {
      return "ActionCreateMyAddressFragmentToMyAddressFromMapFragment(actionId=" + getActionId() + "){"
          + "addressNavModel=" + getAddressNavModel()
          + "}";
    }
  }

  /**
   * A mirror of the map-screen action, so keep the two types in step whenever the argument
   * handling changes.
   */
  public static class ActionCreateMyAddressFragmentToSaveEditMyAddressFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionCreateMyAddressFragmentToSaveEditMyAddressFragment(
        @NonNull AddressNavModel addressNavModel) {
      if (addressNavModel == null) {
        throw new IllegalArgumentException("Argument \"addressNavModel\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("addressNavModel", addressNavModel);
    }

    @NonNull
    public ActionCreateMyAddressFragmentToSaveEditMyAddressFragment setAddressNavModel(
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
        // Uses the same Parcelable-first rule as the map-screen action, so the receiving screen
        // reads the value back the same way whichever action sent it.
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
      // Selects the save/edit destination, and it is the only member whose result differs from the
      // map-screen type.
      return R.id.action_createMyAddressFragment_to_saveEditMyAddressFragment;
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

      ActionCreateMyAddressFragmentToSaveEditMyAddressFragment that = (ActionCreateMyAddressFragmentToSaveEditMyAddressFragment) object;
      if (arguments.containsKey("addressNavModel") != that.arguments.containsKey("addressNavModel")) {
        return false;
      }
      // Model equality is delegated to AddressNavModel.equals, so two requests with distinct but
      // equal models compare as equal.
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
      // The result depends on the model's hashCode, so changing a model's fields after it is put
      // in a hash set or used as a map key can strand this request there.
      result = 31 * result + (getAddressNavModel() != null ? getAddressNavModel().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    public String toString() {
      // Builds its text from the getters, so it shows the current model after any
      // setAddressNavModel call.
      return "ActionCreateMyAddressFragmentToSaveEditMyAddressFragment(actionId=" + getActionId() + "){"
          + "addressNavModel=" + getAddressNavModel()
          + "}";
    }
  }
}
