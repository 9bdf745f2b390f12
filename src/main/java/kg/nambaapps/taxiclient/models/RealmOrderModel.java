/*
 * Stores an order draft as a Realm object and converts it to and from OrderModel. The OrderModel
 * constructor copies fields in, and getOrder copies them back out into a fresh OrderModel. The
 * focus field is @Ignore, so Realm keeps it only in memory, and it holds FirstAddress (0) or
 * SecondAddress (1).
 */
package kg.nambaapps.taxiclient.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.util.ArrayList;

public class RealmOrderModel extends RealmObject {

    public final static int FirstAddress = 0;
    public final static int SecondAddress = 1;

    @Ignore
    public int focus;

    public String address;
    public String destination;
    public String comment;
    public RealmList<Integer> options;
    public int tariffId;
    public String paymentType;
    public String corporateCode;

    /**
     * No-arg form, as Realm requires; it starts with empty strings, an empty options list and
     * focus FirstAddress, while tariffId stays 0 and corporateCode null.
     */
    public RealmOrderModel() {
        comment = "";
        paymentType = "";
        setFocus(FirstAddress);
        address = "";
        destination = "";
        comment = "";
        options = new RealmList<>();

    }

    public RealmOrderModel(OrderModel order) {
        comment = "";
        paymentType = "";
        address = order.getAddress();
        destination = order.getDestination();
        comment = order.getComment();
        // Only a non-empty list is copied, so an order with null or empty options leaves options
        // null here.
        if (order.getOptions() != null && !order.getOptions().isEmpty()) {
            options = new RealmList<>();
            options.addAll(order.getOptions());
        }
        paymentType = order.getPaymentType();
        corporateCode = order.getCorporateCode();
        tariffId = order.getTariffId();
    }

    public void setFocus(int focus) {
        this.focus = focus;
    }

    public OrderModel getOrder() {
        OrderModel model = new OrderModel();
        model.setAddress(address);
        model.setDestination(destination);
        model.setComment(comment);
        // Copies into a plain ArrayList so the OrderModel does not hold the RealmList; null or
        // empty options leave the OrderModel's options unset.
        if (options != null && !options.isEmpty())
            model.setOptions(new ArrayList<>(options));
        model.setTariffId(tariffId);
        model.setPaymentType(paymentType);
        model.setCorporateCode(corporateCode);
        return model;
    }
}
