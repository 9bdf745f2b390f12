/*
 * Saved favorite address with a name, address, destination and a type code that is one of WORK,
 * HOME or OTHER. It also carries a linked tariff whose id and name come from the keys fare_id and
 * fare_name.
 */
package kg.nambaapps.taxiclient.models;

import com.google.gson.annotations.SerializedName;

public class FavoriteModel {

    /**
     * type codes: 0 work, 1 home, 2 other.
     */
    public final static int WORK = 0;
    public final static int HOME = 1;
    public final static int OTHER = 2;

    public String name;
    public int id;
    public String address;
    public String destination;
    public int type;
    @SerializedName("fare_id")
    public int tariffId;

    @SerializedName("fare_name")
    public String tariffName;

    /**
     * The default type 0 equals WORK, so an unfilled favorite counts as a work address. Strings
     * start empty, not null.
     */
    public FavoriteModel() {
        this.id = 0;
        this.name = "";
        this.address = "";
        this.destination = "";
        this.type = 0;
        this.tariffId = 0;
        this.tariffName = "";
    }

    public FavoriteModel(int id, String name, String address, String destination, int type, int tariffId, String tariffName) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.destination = destination;
        this.type = type;
        this.tariffId = tariffId;
        this.tariffName = tariffName;
    }

}
