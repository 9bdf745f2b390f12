/*
 * Carries the balance field of a server response; only a getter exposes it.
 */
package kg.nambaapps.taxiclient.models;

import java.io.Serializable;

public class BalanceModel extends BaseResponse implements Serializable {

    private double balance;

    public double getBalance() {
        return balance;
    }
}
