package ru.calleno.smev.client.api.factory.loaders;

import ru.calleno.smev.client.api.services.messaging.ExceptionMapper;
import ru.calleno.smev.client.api.services.messaging.MessageMapper;
import ru.calleno.smev.client.api.services.messaging.configuration.MessageGenerationConfiguration;

/**
 * Provides the message and exception mappers; found through {@link java.util.ServiceLoader}.
 */
public interface TypesMapperLoader {

    /**
     * @param config mapper configuration
     * @param <T>    configuration type
     * @return Message mapper
     */
    <T extends MessageGenerationConfiguration> MessageMapper getMessageMapper(T config);

    /**
     * @param config mapper configuration
     * @param <T>    configuration type
     * @return Exception mapper
     */
    <T extends MessageGenerationConfiguration> ExceptionMapper getExceptionMapper(T config);
}
