package ru.calleno.smev.client.api.types.exception;

/**
 * Fault reported by SMEV while processing a message: a fault code plus a cause that carries the
 * details.
 */
public class SMEVProcessingException extends SMEVException {

    private final String code;

    /**
     * @param message Error message
     * @param code    SMEV fault code
     * @param cause   Detailed exception
     */
    public SMEVProcessingException(final String message, final String code, final Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    /**
     * @return SMEV fault code
     */
    public String getCode() {
        return code;
    }
}
