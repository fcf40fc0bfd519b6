/*
 * Holds the Geo transport's endpoint list: the constructor stores the list it is given and
 * getEndpointConfigurations returns that same reference.
 */
package ru.calleno.smev.client.api.transport.configuration;

import java.util.List;

import ru.calleno.smev.client.api.services.transport.configuration.GeoMessageTransportConfiguration;
import ru.calleno.smev.client.api.services.transport.configuration.TransportEndpointConfiguration;

/**
 * Immutable holder for the Geo transport settings; the endpoints are tried in list order.
 */
public final class GeoMessageTransportConfigurationImpl implements GeoMessageTransportConfiguration {
    private final List<TransportEndpointConfiguration> endpointConfigurations;

    /**
     * No copy and no null check are made, so a null list comes back as null.
     */
    public GeoMessageTransportConfigurationImpl(List<TransportEndpointConfiguration> endpointConfigurations) {
        this.endpointConfigurations = endpointConfigurations;
    }

    @Override
    public List<TransportEndpointConfiguration> getEndpointConfigurations() {
        return endpointConfigurations;
    }
}
