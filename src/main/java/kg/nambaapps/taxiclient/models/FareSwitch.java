/*
 * The @SerializedName keys map the snake_case JSON fields onto these fields. FareSwitch and the
 * nested Fare are both Serializable, so a whole offer can be passed as one Serializable value.
 */
package kg.nambaapps.taxiclient.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import javax.annotation.Nullable;

/**
 * An offer to move a waiting order from currentFare to newFare once the wait reaches
 * waitTimeMinutes.
 */
public class FareSwitch implements Serializable {

    @Expose
    @SerializedName("current_fare")
    private Fare currentFare;

    @Expose
    @SerializedName("new_fare")
    private Fare newFare;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("image")
    @Nullable
    private String image;

    /**
     * Whole minutes; 0 when the key is absent, which is the int default.
     */
    @Expose
    @SerializedName("wait_time_minutes")
    private int waitTimeMinutes;

    public Fare getCurrentFare() {
        return currentFare;
    }

    public Fare getNewFare() {
        return newFare;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Null when the offer has no image.
     */
    @Nullable
    public String getImage() {
        return image;
    }

    public int getWaitTimeMinutes() {
        return waitTimeMinutes;
    }

    /**
     * A fare here carries only its id, so fares are told apart by id.
     */
    public static class Fare implements Serializable {

        @Expose
        @SerializedName("id")
        private int id;

        public int getId() {
            return id;
        }
    }
}
