/*
 * Gives the message generation configuration interface a concrete class that declares no members.
 */
package ru.calleno.smev.client.api.message.configuration;

import ru.calleno.smev.client.api.services.messaging.configuration.MessageGenerationConfiguration;

/**
 * Any behaviour comes from the interface's defaults or from Object.
 */
public class MessageMapperConfigurationImpl
    implements
    MessageGenerationConfiguration
{}
