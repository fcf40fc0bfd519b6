package ru.calleno.smev.client.api.services.messaging.configuration;

/**
 * Settings of the message and exception mappers.
 */
public interface MessageGenerationConfiguration {
}
