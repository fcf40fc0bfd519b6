package ru.calleno.smev.client.api.services.validation.configuration;

/**
 * Settings of the message validator.
 */
public interface ValidatorConfiguration {
}
