/*
 * Stand-in for the Baidu face sample module's error (not on any registry).
 */
package com.baidu.aip.fl.exception;

public class FaceError extends Exception {
    public FaceError(String message) {
        super(message);
    }
}
