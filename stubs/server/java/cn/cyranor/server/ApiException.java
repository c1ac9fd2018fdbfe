// Stand-in of the platform's API for local runs and tests: an error answer.
package cn.cyranor.server;

/**
 * Thrown by a handler to answer {"status":status,"msg":message,"success":false}. The HTTP code
 * stays 200, so the app reads the message and shows it to the user. A refusal ({@link #refuse})
 * answers status 200 with success false: the cart, pay and close callers check the status first
 * and then show the message of a false success, so only that shape reaches the user there.
 */
public class ApiException extends RuntimeException {

    public final int status;

    public ApiException(int status, String message) {
        super(message);
        this.status = status;
    }

    /** A refused operation: status 200, success false, the message for the user. */
    public static ApiException refuse(String message) {
        return new ApiException(200, message);
    }

    /** A 400 with a message the user can read. */
    public static ApiException bad(String message) {
        return new ApiException(400, message);
    }
}
