/*
 * Supplies the client's message and exception mappers through the TypesMapperLoader contract,
 * returning a new default implementation on each call.
 */
package ru.calleno.smev.client.api.message.loader;

import ru.calleno.smev.client.api.factory.loaders.TypesMapperLoader;
import ru.calleno.smev.client.api.message.impl.ExceptionMapperImpl;
import ru.calleno.smev.client.api.message.impl.MessageMapperImpl;
import ru.calleno.smev.client.api.services.messaging.ExceptionMapper;
import ru.calleno.smev.client.api.services.messaging.MessageMapper;
import ru.calleno.smev.client.api.services.messaging.configuration.MessageGenerationConfiguration;

public class MapperLoader implements TypesMapperLoader {
    /**
     * The config argument is not read, so each call returns a fresh MessageMapperImpl whatever
     * configuration is passed.
     */
    public <T extends MessageGenerationConfiguration> MessageMapper getMessageMapper(T config) {
        return new MessageMapperImpl();
    }

    /**
     * Same as for messages: a new ExceptionMapperImpl per call, independent of config.
     */
    public <T extends MessageGenerationConfiguration> ExceptionMapper getExceptionMapper(T config) {
        return new ExceptionMapperImpl();
    }
}
