package ru.calleno.smev.client.api.transport.configuration;

import ru.calleno.smev.client.api.services.transport.configuration.MessageTransportConfiguration;

/**
 * Immutable holder for the settings of the single-endpoint transport: the WSDL address of the
 * service and the timeout of its calls.
 */
public final class MessageTransportConfigurationImpl implements MessageTransportConfiguration {
    private final String url;
    private final int timeout;

    public MessageTransportConfigurationImpl(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int getTimeout() {
        return timeout;
    }
}
