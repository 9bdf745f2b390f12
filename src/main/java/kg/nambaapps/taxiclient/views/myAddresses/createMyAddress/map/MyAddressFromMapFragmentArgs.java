/*
 * Carries the single required AddressNavModel argument that the map screen receives, moving it
 * between a Bundle, a SavedStateHandle and this typed holder. fromBundle and fromSavedStateHandle
 * read and check the value, while toBundle and toSavedStateHandle write it back under the same
 * "addressNavModel" key. The nested Builder makes a changed copy. Every public way of building an
 * instance rejects a missing or null model, so the getter returns a non-null value on any instance
 * made here.
 */
package kg.nambaapps.taxiclient.views.myAddresses.createMyAddress.map;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import kg.nambaapps.taxiclient.views.myAddresses.navModels.AddressNavModel;

public class MyAddressFromMapFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name; the only key stored in it is "addressNavModel".
     */
    private final HashMap arguments = new HashMap();

    /**
     * Left empty for the static readers, which fill the map after construction.
     */
    private MyAddressFromMapFragmentArgs() {
    }

    /**
     * Copies the Builder's entries into this instance's own map, so later setAddressNavModel calls
     * on that Builder don't change args already built.
     */
    @SuppressWarnings("unchecked")
    private MyAddressFromMapFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    /**
     * Reads the model from a navigation Bundle. It throws IllegalArgumentException if the key is
     * absent or maps to null, and UnsupportedOperationException if AddressNavModel is neither
     * Parcelable nor Serializable.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public static MyAddressFromMapFragmentArgs fromBundle(@NonNull Bundle bundle) {
        MyAddressFromMapFragmentArgs __result = new MyAddressFromMapFragmentArgs();
        // Points the Bundle at the app's class loader so a parcelled AddressNavModel can be
        // rebuilt; the default loader may not find app classes.
        bundle.setClassLoader(MyAddressFromMapFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("addressNavModel")) {
            // Tests the declared class, not the stored value, so for a given AddressNavModel this
            // branch goes the same way on every call.
            if (Parcelable.class.isAssignableFrom(AddressNavModel.class) || Serializable.class.isAssignableFrom(AddressNavModel.class)) {
                AddressNavModel addressNavModel = (AddressNavModel) bundle.get("addressNavModel");
                if (addressNavModel == null) {
                    throw new IllegalArgumentException("Argument \"addressNavModel\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("addressNavModel", addressNavModel);
            } else {
                throw new UnsupportedOperationException(AddressNavModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"addressNavModel\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    /**
     * Same contract as fromBundle but reads from a SavedStateHandle, skipping the class loader and
     * type checks and just casting the stored value.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public static MyAddressFromMapFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        MyAddressFromMapFragmentArgs __result = new MyAddressFromMapFragmentArgs();
        if (savedStateHandle.contains("addressNavModel")) {
            AddressNavModel addressNavModel = (AddressNavModel) savedStateHandle.get("addressNavModel");
            if (addressNavModel == null) {
                throw new IllegalArgumentException("Argument \"addressNavModel\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("addressNavModel", addressNavModel);
        } else {
            throw new IllegalArgumentException("Required argument \"addressNavModel\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    /**
     * Non-null on every instance, since all creation paths reject a null model.
     */
    @NonNull
    public AddressNavModel getAddressNavModel() {
        return (AddressNavModel) arguments.get("addressNavModel");
    }

    /**
     * Writes the model under the key fromBundle reads, so fromBundle(args.toBundle()) gives args
     * equal to the original.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("addressNavModel")) {
            AddressNavModel addressNavModel = (AddressNavModel) arguments.get("addressNavModel");
            // Parcelable is chosen when the class implements both interfaces; a null value also
            // takes this branch, where the cast passes null through.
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
     * Mirrors toBundle for a new SavedStateHandle, with the same Parcelable-first choice.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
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

    /**
     * Equal when both hold or both lack the key and the models match by AddressNavModel.equals;
     * two nulls count as equal.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        MyAddressFromMapFragmentArgs that = (MyAddressFromMapFragmentArgs) object;
        if (arguments.containsKey("addressNavModel") != that.arguments.containsKey("addressNavModel")) {
            return false;
        }
        if (getAddressNavModel() != null ? !getAddressNavModel().equals(that.getAddressNavModel()) : that.getAddressNavModel() != null) {
            return false;
        }
        return true;
    }

    /**
     * Starts at 1 and folds in the model's hash: a model hashing to 5 gives 31 * 1 + 5 = 36, and a
     * null model gives 31.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getAddressNavModel() != null ? getAddressNavModel().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MyAddressFromMapFragmentArgs{" +
                "addressNavModel=" + getAddressNavModel() +
                "}";
    }

    /**
     * Builds a new args instance from a model or from an existing instance, whose entries are
     * copied so the original stays unchanged.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(@NonNull MyAddressFromMapFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        public Builder(@NonNull AddressNavModel addressNavModel) {
            // The check runs even with @NonNull, because that annotation isn't enforced at
            // runtime.
            if (addressNavModel == null) {
                throw new IllegalArgumentException("Argument \"addressNavModel\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("addressNavModel", addressNavModel);
        }

        @NonNull
        public MyAddressFromMapFragmentArgs build() {
            // Each build() returns a fresh instance with its own copy of the entries, so one
            // Builder can produce several independent args.
            MyAddressFromMapFragmentArgs result = new MyAddressFromMapFragmentArgs(arguments);
            return result;
        }

        @NonNull
        @SuppressWarnings("unchecked")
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
