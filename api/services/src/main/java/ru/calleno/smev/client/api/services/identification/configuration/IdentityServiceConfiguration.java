package ru.calleno.smev.client.api.services.identification.configuration;

/**
 * Settings of the identity generator.
 */
public interface IdentityServiceConfiguration {
}
