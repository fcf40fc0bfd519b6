package ru.calleno.smev.client.api.types.exception;

/**
 * Unchecked exception of the client API: configuration, marshalling and transport failures.
 */
public class SMEVRuntimeException extends RuntimeException {

    /**
     * @param message Error message
     */
    public SMEVRuntimeException(final String message) {
        super(message);
    }

    /**
     * @param message Error message
     * @param cause   Cause
     */
    public SMEVRuntimeException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
