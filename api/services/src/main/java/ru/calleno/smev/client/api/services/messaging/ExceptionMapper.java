package ru.calleno.smev.client.api.services.messaging;

import ru.calleno.smev.client.api.types.exception.SMEVProcessingException;
import ru.calleno.smev.client.api.types.exception.SMEVRuntimeException;

/**
 * Converts server faults and exceptions into client exceptions.
 *
 * @param <F> Type of the server fault description
 */
public interface ExceptionMapper<F> {

    /**
     * @param exception Exception raised by an exchange
     * @return Client exception with the matching code and description
     * @throws SMEVRuntimeException if the exception type is unknown
     */
    SMEVProcessingException convert(Throwable exception) throws SMEVRuntimeException;

    /**
     * @param fault Server fault description
     * @return Client exception with the matching code and description
     */
    SMEVProcessingException convert(F fault);
}
