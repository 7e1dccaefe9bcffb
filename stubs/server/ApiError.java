/*
 * Part of the backend stand-in (see StubServer): a refused call, sent as {code, msg}.
 */
package server;

public class ApiError extends RuntimeException {
    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public static ApiError bad(String msg) {
        return new ApiError(400, msg);
    }
}
