/*
 * Fare summary for the last order: distance, cost, discount and surcharge zone costs, waiting
 * cost, sum to pay, withdraw amount, message, and cashless and need-cash flags. Amounts are kept
 * as String, so callers must parse them before doing arithmetic. A field with no setter here, such
 * as discount_zones_cost, can only be set from within the package.
 */
package kg.nambaapps.taxiclient.models;

import java.io.Serializable;

public class LastOrderModel extends BaseResponse implements Serializable {

    String km;
    String cost;
    String discount_zones_cost;
    boolean is_cashless;
    String surcharges_zone_cost;
    String waiting_cost;
    boolean need_cash;
    String sum_to_pay;


    public String getDiscount_zones_cost() {
        return discount_zones_cost;
    }

    /**
     * Named after the field, without a get or is prefix, unlike isNeed_cash below.
     */
    public boolean is_cashless() {
        return is_cashless;
    }

    public void setIs_cashless(boolean is_cashless) {
        this.is_cashless = is_cashless;
    }

    /**
     * withdraw is declared below its accessors and stays null until set.
     */
    public String getWithdraw() {
        return withdraw;
    }

    public void setWithdraw(String withdraw) {
        this.withdraw = withdraw;
    }

    String withdraw;

    public String getSum_to_pay() {
        return sum_to_pay;
    }

    public void setSum_to_pay(String sum_to_pay) {
        this.sum_to_pay = sum_to_pay;
    }

    public boolean isNeed_cash() {
        return need_cash;
    }

    public void setNeed_cash(boolean need_cash) {
        this.need_cash = need_cash;
    }

    public String getWaiting_cost() {
        return waiting_cost;
    }

    public void setWaiting_cost(String waiting_cost) {
        this.waiting_cost = waiting_cost;
    }

    public String getSurcharges_zone_cost() {
        return surcharges_zone_cost;
    }

    public void setSurcharges_zone_cost(String surcharges_zone_cost) {
        this.surcharges_zone_cost = surcharges_zone_cost;
    }

    String message;

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getKm() {
        return km;
    }

    public void setKm(String km) {
        this.km = km;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
