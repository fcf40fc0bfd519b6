/*
 * Provides a concrete IdentityServiceConfiguration with no members, usable wherever that interface
 * is required, such as Loader.getIdentity.
 */
package ru.calleno.smev.client.api.identification.configuration;

import ru.calleno.smev.client.api.services.identification.configuration.IdentityServiceConfiguration;

public class IdentityConfigurationImpl implements IdentityServiceConfiguration {

    // Нет ни каких параметров
}
