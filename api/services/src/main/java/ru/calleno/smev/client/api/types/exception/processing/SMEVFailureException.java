package ru.calleno.smev.client.api.types.exception.processing;

import ru.calleno.smev.client.api.types.exception.SMEVProcessingException;

/**
 * Internal failure of SMEV.
 */
public class SMEVFailureException extends SMEVProcessingException {

    private final String description;

    /**
     * @param message     Error message
     * @param code        SMEV fault code
     * @param description Fault description
     * @param cause       Original exception
     */
    public SMEVFailureException(final String message, final String code, final String description,
                                final Throwable cause) {
        super(message, code, cause);
        this.description = description;
    }

    /**
     * @return Fault description
     */
    public String getDescription() {
        return description;
    }
}
