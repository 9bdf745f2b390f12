/*
 * Holds the required AddressNavModel that the save/edit address screen is opened with, converting
 * it to and from a Bundle or SavedStateHandle under the "addressNavModel" key. The static readers
 * check the incoming value, and the writers store it back, preferring Parcelable. The nested
 * Builder copies and modifies an instance. A missing key or a null model makes the readers and the
 * Builder throw, so any instance made here holds a non-null model.
 */
package kg.nambaapps.taxiclient.views.myAddresses.saveEditMyAddress;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import kg.nambaapps.taxiclient.views.myAddresses.navModels.AddressNavModel;

public class SaveEditMyAddressFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name, holding at most the "addressNavModel" entry.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Used by the static readers, which put the validated model into the map after construction.
     */
    private SaveEditMyAddressFragmentArgs() {
    }

    /**
     * putAll copies the Builder's entries, so the new instance does not share its map with the
     * Builder.
     */
    @SuppressWarnings("unchecked")
    private SaveEditMyAddressFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    /**
     * Reads the model from the Bundle passed to the screen. A missing key or null value throws
     * IllegalArgumentException; a model class that is neither Parcelable nor Serializable throws
     * UnsupportedOperationException.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public static SaveEditMyAddressFragmentArgs fromBundle(@NonNull Bundle bundle) {
        SaveEditMyAddressFragmentArgs __result = new SaveEditMyAddressFragmentArgs();
        // The app's class loader must be set before reading, so the Bundle can recreate the
        // parcelled AddressNavModel class.
        bundle.setClassLoader(SaveEditMyAddressFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("addressNavModel")) {
            // Depends only on AddressNavModel's declared interfaces, so each call takes the same
            // branch.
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
     * Reads the same key from a SavedStateHandle, with the same missing and null checks as
     * fromBundle but without the class loader or type test.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public static SaveEditMyAddressFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        SaveEditMyAddressFragmentArgs __result = new SaveEditMyAddressFragmentArgs();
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
     * Returns the model checked at creation; no path here stores null under the key.
     */
    @NonNull
    public AddressNavModel getAddressNavModel() {
        return (AddressNavModel) arguments.get("addressNavModel");
    }

    /**
     * Produces a Bundle that fromBundle accepts, since it writes the same key it reads.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("addressNavModel")) {
            AddressNavModel addressNavModel = (AddressNavModel) arguments.get("addressNavModel");
            // Parcelable is tried first, so a class implementing both interfaces is stored as
            // Parcelable; a null value also goes here and is stored as null.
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
     * Same storage rule as toBundle, written into a fresh SavedStateHandle.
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
     * Compares key presence and then the models with AddressNavModel.equals, treating two null
     * models as equal.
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
        SaveEditMyAddressFragmentArgs that = (SaveEditMyAddressFragmentArgs) object;
        if (arguments.containsKey("addressNavModel") != that.arguments.containsKey("addressNavModel")) {
            return false;
        }
        if (getAddressNavModel() != null ? !getAddressNavModel().equals(that.getAddressNavModel()) : that.getAddressNavModel() != null) {
            return false;
        }
        return true;
    }

    /**
     * For a model hashing to 7 the result is 31 * 1 + 7 = 38; a null model gives 31.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getAddressNavModel() != null ? getAddressNavModel().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SaveEditMyAddressFragmentArgs{" +
                "addressNavModel=" + getAddressNavModel() +
                "}";
    }

    /**
     * Starts from a model or copies an existing instance's entries, then lets setAddressNavModel
     * replace the model before build().
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(@NonNull AddressNavModel addressNavModel) {
            // Checked at runtime because @NonNull alone does not stop a null caller.
            if (addressNavModel == null) {
                throw new IllegalArgumentException("Argument \"addressNavModel\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("addressNavModel", addressNavModel);
        }

        @SuppressWarnings("unchecked")
        public Builder(@NonNull SaveEditMyAddressFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        /**
         * Returns a new instance on each call, holding a copy of the current entries.
         */
        @NonNull
        public SaveEditMyAddressFragmentArgs build() {
            SaveEditMyAddressFragmentArgs result = new SaveEditMyAddressFragmentArgs(arguments);
            return result;
        }

        /**
         * Rejects null like the constructor and returns this for chaining.
         */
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
