package ru.calleno.smev.client.api.transport.loader;

import ru.calleno.smev.client.api.factory.loaders.TransportLoader;
import ru.calleno.smev.client.api.services.transport.GeoMessageTransport;
import ru.calleno.smev.client.api.services.transport.MessageTransport;
import ru.calleno.smev.client.api.services.transport.configuration.GeoMessageTransportConfiguration;
import ru.calleno.smev.client.api.services.transport.configuration.MessageTransportConfiguration;
import ru.calleno.smev.client.api.transport.impl.GeoMessageTransportImpl;
import ru.calleno.smev.client.api.transport.impl.MessageTransportImpl;

/**
 * <p>
 *     Предоставляет сервис взаимодействия с СМЭВ через предоставленную конфигурацию.
 * </p>
 */
public class Loader implements TransportLoader {

    /**
     * Получить экземпляр сервиса обмена сообщениями с необходимым типом конфигурации
     * @param configuration - предоставленная конфигурация
     * @param <T> - тип конфигурации
     * @return - сервис для обмена сообщениями
     */
    @Override
    public <T extends MessageTransportConfiguration> MessageTransport getTransportInstance(T configuration) {
        try {
            return new MessageTransportImpl(configuration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception from the constructor, checked or not, is only printed, and null is
        // returned instead of being rethrown, so callers must check the result for null before
        // using it.
        return null;
    }

    /**
     * Получить экземпляр сервиса обмена геоданными с необходимым типом конфигурации
     * @param configuration - предоставленная конфигурация
     * @param <T> - тип конфигурации
     * @return - сервис для обмена геоданными
     */
    @Override
    public <T extends GeoMessageTransportConfiguration> GeoMessageTransport getTransportInstance(T configuration) {
        try {
            return new GeoMessageTransportImpl(configuration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // As in the message transport overload, a failed construction ends here with null rather
        // than an exception, so callers must check for null.
        return null;
    }
}
