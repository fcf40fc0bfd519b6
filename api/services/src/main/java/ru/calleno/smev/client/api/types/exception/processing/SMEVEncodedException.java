package ru.calleno.smev.client.api.types.exception.processing;

import ru.calleno.smev.client.api.types.exception.SMEVProcessingException;

/**
 * SMEV fault of a kind without its own exception: only the description and the code are kept.
 */
public class SMEVEncodedException extends SMEVProcessingException {

    /**
     * @param description Fault description
     * @param code        SMEV fault code
     */
    public SMEVEncodedException(final String description, final String code) {
        super(description, code, null);
    }

    /**
     * @param description Fault description
     * @param code        SMEV fault code
     * @param cause       Original exception
     */
    public SMEVEncodedException(final String description, final String code, final Throwable cause) {
        super(description, code, cause);
    }
}
