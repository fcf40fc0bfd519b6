package ru.calleno.smev.client.api.services.transport.configuration;

/**
 * Settings of the single-endpoint message transport.
 */
public interface MessageTransportConfiguration {

    /**
     * @return Endpoint address
     */
    String getUrl();

    /**
     * @return Connection and request timeout
     */
    int getTimeout();
}
