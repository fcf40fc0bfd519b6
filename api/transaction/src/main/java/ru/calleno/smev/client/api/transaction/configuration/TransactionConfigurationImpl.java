/*
 * Holds the transaction service URL and connection timeout fixed at construction; getServiceUrl
 * implements TxConfiguration, while getTimeout carries no @Override.
 */
package ru.calleno.smev.client.api.transaction.configuration;

import java.net.URL;

import ru.calleno.smev.client.api.services.transaction.configuration.TxConfiguration;

public class TransactionConfigurationImpl implements TxConfiguration {

    /**
     * Url сервиса генерации транзакций
     */
    private URL serviceUrl;

    /**
     * Таймаут соединения
     */
    private int timeout;

    /**
     * Both values are stored as given, without checks, so a null URL or a zero or negative timeout
     * passes through unchanged.
     */
    public TransactionConfigurationImpl(URL serviceUrl, int timeout) {
        this.serviceUrl = serviceUrl;
        this.timeout = timeout;
    }

    @Override
    public URL getServiceUrl() {
        return serviceUrl;
    }

    public int getTimeout() {
        return timeout;
    }
}
