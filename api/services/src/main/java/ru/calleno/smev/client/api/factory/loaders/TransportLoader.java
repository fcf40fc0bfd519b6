package ru.calleno.smev.client.api.factory.loaders;

import ru.calleno.smev.client.api.services.transport.GeoMessageTransport;
import ru.calleno.smev.client.api.services.transport.MessageTransport;
import ru.calleno.smev.client.api.services.transport.configuration.GeoMessageTransportConfiguration;
import ru.calleno.smev.client.api.services.transport.configuration.MessageTransportConfiguration;

/**
 * Provides the message transports; found through {@link java.util.ServiceLoader}.
 */
public interface TransportLoader {

    /**
     * @param configuration transport configuration
     * @param <T>           configuration type
     * @return Single-endpoint message transport
     */
    <T extends MessageTransportConfiguration> MessageTransport getTransportInstance(T configuration);

    /**
     * @param configuration transport configuration
     * @param <T>           configuration type
     * @return Multi-endpoint message transport
     */
    <T extends GeoMessageTransportConfiguration> GeoMessageTransport getTransportInstance(T configuration);
}
