package ru.calleno.smev.client.api.services.transport.configuration;

import java.util.List;

/**
 * Settings of the multi-endpoint message transport.
 */
public interface GeoMessageTransportConfiguration {

    /**
     * @return Endpoints, in the order they are tried
     */
    List<TransportEndpointConfiguration> getEndpointConfigurations();
}
