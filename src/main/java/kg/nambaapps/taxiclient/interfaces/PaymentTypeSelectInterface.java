/*
 * No-argument callback signalling that a payment type was selected.
 */
package kg.nambaapps.taxiclient.interfaces;

public interface PaymentTypeSelectInterface {
    void paymentSelected();
}
