/*
 * Lists the two navigation actions that leave the save/edit address screen. One goes to the
 * address creation screen and carries a required AddressNavModel; the other goes to the
 * my_address_dest destination and carries no arguments. Each factory returns a NavDirections whose
 * action id and argument Bundle drive the navigation. The argument-bearing action stores its model
 * under the "addressNavModel" key, preferring Parcelable storage.
 */
package kg.nambaapps.taxiclient.views.myAddresses.saveEditMyAddress;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import kg.nambaapps.taxiclient.R;
import kg.nambaapps.taxiclient.views.myAddresses.navModels.AddressNavModel;

/**
 * Only static factories are used; the private constructor prevents instances.
 */
public class SaveEditMyAddressFragmentDirections {
    private SaveEditMyAddressFragmentDirections() {
    }

    /**
     * Throws IllegalArgumentException for a null model, through the action's constructor.
     */
    @NonNull
    public static ActionSaveEditMyAddressFragmentToCreateMyAddressFragment actionSaveEditMyAddressFragmentToCreateMyAddressFragment(@NonNull AddressNavModel addressNavModel) {
        return new ActionSaveEditMyAddressFragmentToCreateMyAddressFragment(addressNavModel);
    }

    /**
     * ActionOnlyNavDirections carries only the action id, with an empty argument Bundle, because
     * this action takes no arguments.
     */
    @NonNull
    public static NavDirections actionSaveEditMyAddressFragmentToMyAddressDest() {
        return new ActionOnlyNavDirections(R.id.action_saveEditMyAddressFragment_to_my_address_dest);
    }

    public static class ActionSaveEditMyAddressFragmentToCreateMyAddressFragment implements NavDirections {
        /**
         * Holds the single "addressNavModel" entry, set by the constructor and replaceable by the
         * setter.
         */
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionSaveEditMyAddressFragmentToCreateMyAddressFragment(@NonNull AddressNavModel addressNavModel) {
            if (addressNavModel == null) {
                throw new IllegalArgumentException("Argument \"addressNavModel\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("addressNavModel", addressNavModel);
        }

        /**
         * Replaces the model and returns this for chaining; null throws just as in the
         * constructor.
         */
        @SuppressWarnings("unchecked")
        @NonNull
        public ActionSaveEditMyAddressFragmentToCreateMyAddressFragment setAddressNavModel(@NonNull AddressNavModel addressNavModel) {
            if (addressNavModel == null) {
                throw new IllegalArgumentException("Argument \"addressNavModel\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("addressNavModel", addressNavModel);
            return this;
        }

        /**
         * Creates a new Bundle per call holding the model under "addressNavModel"; Parcelable
         * storage is used when AddressNavModel supports it.
         */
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

        /**
         * Never null, since every path that stores the model rejects null.
         */
        @SuppressWarnings("unchecked")
        @NonNull
        public AddressNavModel getAddressNavModel() {
            return (AddressNavModel) arguments.get("addressNavModel");
        }

        /**
         * Resource id of this action, used in equality, hashing and toString.
         */
        @Override
        public int getActionId() {
            return R.id.action_saveEditMyAddressFragment_to_createMyAddressFragment;
        }

        /**
         * Equal only when the key presence, the models and the action ids all match.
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
            ActionSaveEditMyAddressFragmentToCreateMyAddressFragment that = (ActionSaveEditMyAddressFragmentToCreateMyAddressFragment) object;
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

        /**
         * Combines the model hash h and action id i as 31 * (31 + h) + i; a null model counts as
         * hash 0.
         */
        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getAddressNavModel() != null ? getAddressNavModel().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionSaveEditMyAddressFragmentToCreateMyAddressFragment(actionId=" + getActionId() + "){" +
                    "addressNavModel=" + getAddressNavModel() +
                    "}";
        }
    }
}
