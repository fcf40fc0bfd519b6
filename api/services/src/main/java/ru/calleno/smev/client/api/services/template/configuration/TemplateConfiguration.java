package ru.calleno.smev.client.api.services.template.configuration;

import ru.calleno.smev.client.api.services.identification.configuration.IdentityServiceConfiguration;

/**
 * Settings of the client facade; adds the identity generator to the web-service template settings.
 */
public interface TemplateConfiguration extends WSTemplateConfiguration {

    /**
     * @return Identity generator configuration
     */
    IdentityServiceConfiguration getIdentityConfig();
}
