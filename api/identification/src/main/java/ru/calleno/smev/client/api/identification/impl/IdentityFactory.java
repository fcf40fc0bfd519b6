/*
 * Static factory that hands out a new IdentificationServiceImpl, typed as IdentityService, on
 * every call, with no configuration or caching.
 */
package ru.calleno.smev.client.api.identification.impl;

import ru.calleno.smev.client.api.services.identification.IdentityService;

/**
 * Фабрикацией класса, создающего идентификатор
 *
 */
public class IdentityFactory {

    public static IdentityService getIdentityGenerator() {
        return new IdentificationServiceImpl();
    }
}
