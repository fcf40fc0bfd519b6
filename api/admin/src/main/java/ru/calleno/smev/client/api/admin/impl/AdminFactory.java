package ru.calleno.smev.client.api.admin.impl;

import ru.calleno.smev.client.api.services.admin.AdminService;
import ru.calleno.smev.client.api.services.admin.configuration.AdminServiceConfiguration;
import ru.calleno.smev.client.api.types.exception.SMEVRuntimeException;

/**
 * Entry point for getting implementation of AdminService.
 *
 */
public final class AdminFactory {

    /**
     * An exception from service construction, for example on a malformed URL, is rethrown as
     * SMEVRuntimeException with it as the cause.
     */
    public AdminService createService(AdminServiceConfiguration configuration) {
        try {
            return new AdminServiceImpl(configuration);
        } catch (final Exception e) {
            throw new SMEVRuntimeException(e.getMessage(), e);
        }
    }
}
