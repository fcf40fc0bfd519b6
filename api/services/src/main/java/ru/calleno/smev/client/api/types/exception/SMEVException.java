package ru.calleno.smev.client.api.types.exception;

/**
 * Checked base exception of the client API.
 */
public class SMEVException extends Exception {

    /**
     * @param message Error message
     */
    public SMEVException(final String message) {
        super(message);
    }

    /**
     * @param message Error message
     * @param cause   Cause
     */
    public SMEVException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
