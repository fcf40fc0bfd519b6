package ru.calleno.smev.client.api.services.transaction.configuration;

import java.net.URL;

/**
 * Settings of the transaction code service client.
 */
public interface TxConfiguration {

    /**
     * @return Address of the transaction code service
     */
    URL getServiceUrl();
}
