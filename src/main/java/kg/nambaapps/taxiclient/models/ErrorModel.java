/*
 * Error entry with a message; the constructor stores the message here and passes the success flag
 * to BaseResponse's setter.
 */
package kg.nambaapps.taxiclient.models;

import java.io.Serializable;

public class ErrorModel extends BaseResponse implements Serializable {

    public ErrorModel(String message, boolean success) {
        setMessage(message);
        setSuccess(success);
    }

    String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
