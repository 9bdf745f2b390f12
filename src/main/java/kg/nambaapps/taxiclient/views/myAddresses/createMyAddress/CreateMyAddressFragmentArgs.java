/*
 * Holds the one required AddressNavModel argument of the create-address screen and converts it to
 * and from the two forms a destination receives: a Bundle and a SavedStateHandle. fromBundle and
 * fromSavedStateHandle throw IllegalArgumentException when the key is missing or its value is
 * null, and otherwise store the model in a private HashMap. toBundle and toSavedStateHandle write
 * it back under the same key. The Builder keeps its own map, starting from either an existing
 * instance or a fresh model, and build copies that map into a new instance.
 */
package kg.nambaapps.taxiclient.views.myAddresses.createMyAddress;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import kg.nambaapps.taxiclient.views.myAddresses.navModels.AddressNavModel;

public class CreateMyAddressFragmentArgs implements NavArgs {
  /**
   * The key "addressNavModel" must match the key the navigation actions put into their Bundles, or
   * fromBundle reports the argument as missing.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used only by the two factory methods, which fill the map themselves before returning it.
   */
  private CreateMyAddressFragmentArgs() {
  }

  /**
   * Copies the builder's map with putAll, so changes made on the Builder after build do not reach
   * this instance. The model object itself is shared, not copied.
   */
  private CreateMyAddressFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static CreateMyAddressFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CreateMyAddressFragmentArgs __result = new CreateMyAddressFragmentArgs();
    // Sets the class loader before any read so the Bundle can rebuild an AddressNavModel, because
    // that class belongs to the app rather than to the framework.
    bundle.setClassLoader(CreateMyAddressFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("addressNavModel")) {
      AddressNavModel addressNavModel;
      // The test is on the class, so it passes or fails the same way for every Bundle. A stored
      // value of another type fails the cast with ClassCastException.
      if (Parcelable.class.isAssignableFrom(AddressNavModel.class) || Serializable.class.isAssignableFrom(AddressNavModel.class)) {
        addressNavModel = (AddressNavModel) bundle.get("addressNavModel");
      } else {
        throw new UnsupportedOperationException(AddressNavModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key that is present with a null value is refused just like a missing key, which keeps
      // getAddressNavModel non-null.
      if (addressNavModel == null) {
        throw new IllegalArgumentException("Argument \"addressNavModel\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("addressNavModel", addressNavModel);
    } else {
      throw new IllegalArgumentException("Required argument \"addressNavModel\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static CreateMyAddressFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    CreateMyAddressFragmentArgs __result = new CreateMyAddressFragmentArgs();
    if (savedStateHandle.contains("addressNavModel")) {
      AddressNavModel addressNavModel;
      // Unlike fromBundle, there is no Parcelable or Serializable check here. The generic get
      // infers AddressNavModel, and a stored value of another type fails with ClassCastException
      // at this assignment.
      addressNavModel = savedStateHandle.get("addressNavModel");
      if (addressNavModel == null) {
        throw new IllegalArgumentException("Argument \"addressNavModel\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("addressNavModel", addressNavModel);
    } else {
      throw new IllegalArgumentException("Required argument \"addressNavModel\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public AddressNavModel getAddressNavModel() {
    return (AddressNavModel) arguments.get("addressNavModel");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("addressNavModel")) {
      AddressNavModel addressNavModel = (AddressNavModel) arguments.get("addressNavModel");
      // Whether the value goes in as Parcelable or Serializable is fixed by the declared class.
      // The same rule is used when the navigation actions build their Bundles, so a round trip
      // through fromBundle reads back what was written.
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

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Creates a new handle on every call. The cast to Parcelable or Serializable makes the value
    // one of the types a SavedStateHandle can hold.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("addressNavModel")) {
      AddressNavModel addressNavModel = (AddressNavModel) arguments.get("addressNavModel");
      if (Parcelable.class.isAssignableFrom(AddressNavModel.class) || addressNavModel == null) {
        __result.set("addressNavModel", (Parcelable) Parcelable.class.cast(addressNavModel));
      } else if (Serializable.class.isAssignableFrom(AddressNavModel.class)) {
        __result.set("addressNavModel", (Serializable) Serializable.class.cast(addressNavModel));
      } else {
        throw new UnsupportedOperationException(AddressNavModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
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

    CreateMyAddressFragmentArgs that = (CreateMyAddressFragmentArgs) object;
    // Unlike the navigation action types, there is no action id to compare here, so equality rests
    // on the model alone.
    if (arguments.containsKey("addressNavModel") != that.arguments.containsKey("addressNavModel")) {
      return false;
    }
    if (getAddressNavModel() != null ? !getAddressNavModel().equals(that.getAddressNavModel()) : that.getAddressNavModel() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // A null model gives 31, and a model hash of 7 gives 31 * 1 + 7 = 38.
    int result = 1;
    result = 31 * result + (getAddressNavModel() != null ? getAddressNavModel().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CreateMyAddressFragmentArgs{"
        + "addressNavModel=" + getAddressNavModel()
        + "}";
  }

  /**
   * Keeps its own map, so setting a model on the Builder never changes an args instance that was
   * built earlier.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Reads original.arguments at once, so original must not be null. The model reference is
     * copied, not the model itself.
     */
    public Builder(CreateMyAddressFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Starts a Builder from a model alone, and refuses null just like the factory methods do.
     */
    public Builder(@NonNull AddressNavModel addressNavModel) {
      if (addressNavModel == null) {
        throw new IllegalArgumentException("Argument \"addressNavModel\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("addressNavModel", addressNavModel);
    }

    @NonNull
    public CreateMyAddressFragmentArgs build() {
      CreateMyAddressFragmentArgs result = new CreateMyAddressFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setAddressNavModel(@NonNull AddressNavModel addressNavModel) {
      if (addressNavModel == null) {
        throw new IllegalArgumentException("Argument \"addressNavModel\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("addressNavModel", addressNavModel);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public AddressNavModel getAddressNavModel() {
      return (AddressNavModel) arguments.get("addressNavModel");
    }
  }
}
