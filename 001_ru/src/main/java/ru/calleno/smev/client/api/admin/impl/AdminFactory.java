package ru.calleno.smev.client.api.admin.impl;

import ru.calleno.smev.client.api.services.admin.AdminService;
import ru.calleno.smev.client.api.services.admin.configuration.AdminServiceConfiguration;

/**
 * Entry point for getting implementation of AdminService.
 *
 */
public final class AdminFactory {

    /**
     * Returns null when service construction throws, for example on a malformed URL, so callers
     * must check the result.
     */
    public AdminService createService(AdminServiceConfiguration configuratin) {
        try {
            return new AdminServiceImpl(configuratin);
        } catch (final Exception e) {
            // The exception is only printed, not rethrown.
            e.printStackTrace();
            return null;
        }
    }
}
