/*
 * Checked exception that carries only a caller-supplied message, with no cause.
 */
package com.norlevex.fireui.exception;

public class JavaVersionException  extends Exception {
    private static final long serialVersionUID = 1L;

    public JavaVersionException(String message) {
        super(message);
    }
}
