package ru.calleno.smev.client.api.factory.loaders;

import ru.calleno.smev.client.api.services.transaction.TransactionService;
import ru.calleno.smev.client.api.services.transaction.configuration.TxConfiguration;

/**
 * Provides the transaction code service; found through {@link java.util.ServiceLoader}.
 */
public interface TransactionLoader {

    /**
     * @param config service configuration
     * @param <T>    configuration type
     * @return Transaction code service
     */
    <T extends TxConfiguration> TransactionService getTransactionService(T config);
}
