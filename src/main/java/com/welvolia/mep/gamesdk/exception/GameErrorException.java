/*
 * Unchecked exception whose message is kept in its own field and returned unchanged by
 * getMessage().
 */
package com.welvolia.mep.gamesdk.exception;

public final class GameErrorException extends RuntimeException {
    private final String message;

    public GameErrorException(String message) {
        super(message);
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
