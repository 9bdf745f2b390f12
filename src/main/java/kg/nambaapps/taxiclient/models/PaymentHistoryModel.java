package kg.nambaapps.taxiclient.models;

import java.io.Serializable;

/**
 * One balance movement: a top-up has a debit amount, a paid trip a credit amount.
 */
public class PaymentHistoryModel implements Serializable {

    private double debit;
    private double credit;
    private String created;

    public boolean isDebit() {
        return debit > 0;
    }

    public double getDebit() {
        return debit;
    }

    public double getCredit() {
        return credit;
    }

    public String getCreated() {
        return created;
    }
}
