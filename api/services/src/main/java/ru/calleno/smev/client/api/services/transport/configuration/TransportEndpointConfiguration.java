package ru.calleno.smev.client.api.services.transport.configuration;

/**
 * Settings of one endpoint of the multi-endpoint message transport.
 */
public interface TransportEndpointConfiguration {

    /**
     * @return Endpoint id
     */
    String getId();

    /**
     * @return Endpoint address
     */
    String getUrl();

    /**
     * @return Connection and request timeout
     */
    int getTimeout();

    /**
     * @return Number of attempts on this endpoint
     */
    int getRetries();
}
