/*
 * Describes one tariff type: base and per-kilometre cost, display texts, promo styling, payment
 * options, and fixed-price and surge values, with SerializedName mapping the JSON keys that differ
 * from field names. Instances are Serializable and are compared field by field in equals. The
 * fixed-price fields, surge values and estimatedPrice are left out of that comparison, so two
 * tariffs that differ only in those count as equal.
 */
package kg.nambaapps.taxiclient.models;

import com.facebook.common.internal.Objects;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import javax.annotation.Nullable;

public class TariffTypeModel implements Serializable {

    private int id;
    /**
     * Read from the JSON key flagfall; as a primitive double it is 0.0 when the key is missing,
     * and the same holds for kmCost.
     */
    @SerializedName("flagfall")
    private double cost;
    private String name;
    private String description;
    @SerializedName("full_description")
    private String fullInfo;
    @SerializedName("short_description")
    private String shortInfo;
    @SerializedName("cost_per_kilometer")
    private double kmCost;
    /**
     * Boxed, so a missing rush_hour key leaves null rather than false.
     */
    @SerializedName("rush_hour")
    private Boolean isRush;
    /**
     * Fields without SerializedName, such as active_until and the promo_* fields, map to JSON keys
     * spelled exactly like the field names.
     */
    private String active_until;
    private Boolean promo;
    private String promo_icon;
    private String promo_font_color;
    private String promo_bg_color;
    private String icon;
    /**
     * Read from new_payment_options and compared in equals by list equality, so element order and
     * PaymentModel.equals both decide the result.
     */
    @SerializedName("new_payment_options")
    public ArrayList<PaymentModel> paymentTypes;
    /**
     * The fixed-price values are boxed, so they are null when absent; their getters return that
     * null, and unboxing it in arithmetic throws.
     */
    private Boolean createAsFixed;
    private Double fixedTotalSurchargesCost;
    private Double fixedPrice;
    private Double fixedTotalKm;
    private Integer fixedDurationSecs;
    /**
     * surge_allowed may be null, while surge is a primitive that defaults to 0.
     */
    public Boolean surge_allowed;
    public int surge;
    /**
     * Starts null and is not part of equals, so setting it never changes equality.
     */
    @Nullable
    public String estimatedPrice = null;

    public TariffTypeModel() {

    }

    /**
     * Sets only id and name; costs stay 0.0 and every boxed field stays null.
     */
    public TariffTypeModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public Boolean getCreateAsFixed() {
        return createAsFixed;
    }

    public void setCreateAsFixed(Boolean createAsFixed) {
        this.createAsFixed = createAsFixed;
    }

    public Double getFixedTotalSurchargesCost() {
        return fixedTotalSurchargesCost;
    }

    public void setFixedTotalSurchargesCost(Double fixedTotalSurchargesCost) {
        this.fixedTotalSurchargesCost = fixedTotalSurchargesCost;
    }

    public Double getFixedPrice() {
        return fixedPrice;
    }

    public void setFixedPrice(Double fixedPrice) {
        this.fixedPrice = fixedPrice;
    }

    public Double getFixedTotalKm() {
        return fixedTotalKm;
    }

    public void setFixedTotalKm(Double fixedTotalKm) {
        this.fixedTotalKm = fixedTotalKm;
    }

    public Integer getFixedDurationSecs() {
        return fixedDurationSecs;
    }

    public void setFixedDurationSecs(Integer fixedDurationSecs) {
        this.fixedDurationSecs = fixedDurationSecs;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }


    public String getPromo_font_color() {
        return promo_font_color;
    }

    public void setPromo_font_color(String promo_font_color) {
        this.promo_font_color = promo_font_color;
    }

    public String getPromo_bg_color() {
        return promo_bg_color;
    }

    public void setPromo_bg_color(String promo_bg_color) {
        this.promo_bg_color = promo_bg_color;
    }

    public String getPromo_icon() {
        return promo_icon;
    }

    public void setPromo_icon(String promo_icon) {
        this.promo_icon = promo_icon;
    }

    /**
     * Returns the boxed value, which is null when the key was absent, so using it directly in a
     * condition would throw.
     */
    public Boolean isPromo() {
        return promo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public double getKmCost() {
        return kmCost;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public boolean equals(Object obj) {
        // Objects.equal treats two nulls as equal, and the doubles are compared with ==. For
        // example, two tariffs with id 3 and identical texts but cost 50.0 and 60.0 are not equal,
        // while ones differing only in fixedPrice are.
        return obj instanceof TariffTypeModel &&
                Objects.equal(name, ((TariffTypeModel) obj).name) &&
                cost == ((TariffTypeModel) obj).cost &&
                Objects.equal(description, ((TariffTypeModel) obj).description) &&
                Objects.equal(fullInfo, ((TariffTypeModel) obj).fullInfo) &&
                Objects.equal(shortInfo, ((TariffTypeModel) obj).shortInfo) &&
                Objects.equal(isRush, ((TariffTypeModel) obj).isRush) &&
                kmCost == ((TariffTypeModel) obj).kmCost &&
                id == ((TariffTypeModel) obj).id &&
                Objects.equal(promo_font_color, ((TariffTypeModel) obj).promo_font_color) &&
                Objects.equal(promo_bg_color, ((TariffTypeModel) obj).promo_bg_color) &&
                Objects.equal(promo_icon, ((TariffTypeModel) obj).promo_icon) &&
                Objects.equal(active_until, ((TariffTypeModel) obj).active_until) &&
                Objects.equal(icon, ((TariffTypeModel) obj).icon) &&
                Objects.equal(promo, ((TariffTypeModel) obj).promo) &&
                Objects.equal(paymentTypes, ((TariffTypeModel) obj).paymentTypes);
    }
}
