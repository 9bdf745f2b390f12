/*
 * Outcome callback for an operation: success takes nothing, failure takes an error message.
 */
package kg.nambaapps.taxiclient.interfaces;

public interface SimpleCallback {
    void success();
    void failure(String error);
}
