/*
 * Implements IdentityLoader by building a new IdentificationServiceImpl per request, giving the
 * same kind of service as IdentityFactory.getIdentityGenerator.
 */
package ru.calleno.smev.client.api.identification.loader;

import ru.calleno.smev.client.api.factory.loaders.IdentityLoader;
import ru.calleno.smev.client.api.identification.impl.IdentificationServiceImpl;
import ru.calleno.smev.client.api.services.identification.IdentityService;
import ru.calleno.smev.client.api.services.identification.configuration.IdentityServiceConfiguration;

public class Loader implements IdentityLoader {

    @Override
    public <T extends IdentityServiceConfiguration> IdentityService getIdentity(T config) {
        // The config argument is never read, so any IdentityServiceConfiguration subtype,
        // including IdentityConfigurationImpl or null, yields an identical service.
        return new IdentificationServiceImpl();
    }
}
