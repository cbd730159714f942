/*
 * Unchecked exception, unrelated to java.lang.StackOverflowError, that stores its message and
 * returns it from getMessage().
 */
package com.welvolia.mep.gamesdk.exception;

public final class StackOverflowException extends RuntimeException {
    private final String message;

    public StackOverflowException(String message) {
        super(message);
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
