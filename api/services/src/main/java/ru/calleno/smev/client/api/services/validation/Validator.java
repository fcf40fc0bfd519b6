package ru.calleno.smev.client.api.services.validation;

import ru.calleno.smev.client.api.types.exception.SMEVProcessingException;
import ru.calleno.smev.client.api.types.exception.SMEVRuntimeException;

/**
 * Validates outgoing and incoming SMEV messages.
 */
public interface Validator {

    /**
     * @param message Message to validate
     * @throws SMEVProcessingException if the message is not valid
     * @throws SMEVRuntimeException    if the message cannot be validated
     */
    void validate(Object message) throws SMEVProcessingException, SMEVRuntimeException;
}
