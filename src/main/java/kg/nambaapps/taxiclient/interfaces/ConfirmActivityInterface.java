/*
 * Single callback that hands a received SMS text to its implementer.
 */
package kg.nambaapps.taxiclient.interfaces;

public interface ConfirmActivityInterface {
    void receiveSMS(String sms);
}
