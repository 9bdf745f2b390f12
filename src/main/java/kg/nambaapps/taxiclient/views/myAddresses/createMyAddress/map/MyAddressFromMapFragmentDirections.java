/*
 * Describes the single navigation action from the map screen to the save/edit address screen,
 * carrying a required AddressNavModel. The static factory creates the action, and
 * setAddressNavModel can replace the model. Navigation reads getActionId and getArguments to
 * perform the move. getArguments writes the model under the "addressNavModel" key, the same key
 * that SaveEditMyAddressFragmentArgs.fromBundle reads.
 */
package kg.nambaapps.taxiclient.views.myAddresses.createMyAddress.map;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import kg.nambaapps.taxiclient.R;
import kg.nambaapps.taxiclient.views.myAddresses.navModels.AddressNavModel;

/**
 * Holds only a static factory and is never instantiated.
 */
public class MyAddressFromMapFragmentDirections {
    private MyAddressFromMapFragmentDirections() {
    }

    /**
     * Throws IllegalArgumentException for a null model, through the action's constructor.
     */
    @NonNull
    public static ActionMyAddressFromMapFragmentToSaveEditMyAddressFragment actionMyAddressFromMapFragmentToSaveEditMyAddressFragment(@NonNull AddressNavModel addressNavModel) {
        return new ActionMyAddressFromMapFragmentToSaveEditMyAddressFragment(addressNavModel);
    }

    public static class ActionMyAddressFromMapFragmentToSaveEditMyAddressFragment implements NavDirections {
        /**
         * Holds the single "addressNavModel" entry, set in the constructor and replaced by the
         * setter.
         */
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionMyAddressFromMapFragmentToSaveEditMyAddressFragment(@NonNull AddressNavModel addressNavModel) {
            if (addressNavModel == null) {
                throw new IllegalArgumentException("Argument \"addressNavModel\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("addressNavModel", addressNavModel);
        }

        /**
         * Returns this so calls can be chained; a null model is rejected just as in the
         * constructor.
         */
        @SuppressWarnings("unchecked")
        @NonNull
        public ActionMyAddressFromMapFragmentToSaveEditMyAddressFragment setAddressNavModel(@NonNull AddressNavModel addressNavModel) {
            if (addressNavModel == null) {
                throw new IllegalArgumentException("Argument \"addressNavModel\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("addressNavModel", addressNavModel);
            return this;
        }

        /**
         * Builds a new Bundle on each call, so edits to the returned Bundle don't reach this
         * action. When AddressNavModel supports both Parcelable and Serializable, it is stored as
         * Parcelable.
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

        @SuppressWarnings("unchecked")
        @NonNull
        public AddressNavModel getAddressNavModel() {
            // Never null, since the constructor and setter both reject null.
            return (AddressNavModel) arguments.get("addressNavModel");
        }

        /**
         * Resource id of this navigation action; it also takes part in equality and hashing.
         */
        @Override
        public int getActionId() {
            return R.id.action_myAddressFromMapFragment_to_saveEditMyAddressFragment;
        }

        /**
         * Equal only when both the models and the action ids match; key presence is compared
         * first.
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
            ActionMyAddressFromMapFragmentToSaveEditMyAddressFragment that = (ActionMyAddressFromMapFragmentToSaveEditMyAddressFragment) object;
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
         * Folds in the model hash and then the action id: for model hash h and id i the result is
         * 31 * (31 + h) + i, so a null model gives 961 + i.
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
            return "ActionMyAddressFromMapFragmentToSaveEditMyAddressFragment(actionId=" + getActionId() + "){" +
                    "addressNavModel=" + getAddressNavModel() +
                    "}";
        }
    }
}
