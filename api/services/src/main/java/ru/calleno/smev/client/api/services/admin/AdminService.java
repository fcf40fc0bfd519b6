package ru.calleno.smev.client.api.services.admin;

import ru.calleno.smev.client.api.types.exception.SMEVProcessingException;
import ru.calleno.smev.client.api.types.exception.SMEVRuntimeException;

/**
 * Client of the SMEV administrative service.
 */
public interface AdminService {

    /**
     * Asks SMEV to switch the caller to the other node.
     *
     * @return true if the switch was accepted
     * @throws SMEVProcessingException if the service answers with a fault
     * @throws SMEVRuntimeException    if the request cannot be built or the answer cannot be checked
     */
    boolean switchNode() throws SMEVProcessingException, SMEVRuntimeException;

    /**
     * @return Mnemonic of the node currently serving the caller
     * @throws SMEVRuntimeException    if the request cannot be built or the answer cannot be checked
     * @throws SMEVProcessingException if the service answers with a fault
     */
    String getCurrentNode() throws SMEVRuntimeException, SMEVProcessingException;
}
