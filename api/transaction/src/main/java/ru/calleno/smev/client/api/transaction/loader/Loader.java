package ru.calleno.smev.client.api.transaction.loader;

import ru.calleno.smev.client.api.factory.loaders.TransactionLoader;
import ru.calleno.smev.client.api.services.transaction.TransactionService;
import ru.calleno.smev.client.api.services.transaction.configuration.TxConfiguration;
import ru.calleno.smev.client.api.transaction.impl.TransactionFactory;

public class Loader implements TransactionLoader {

    /**
     * Возвращает сервис генератора транзакций
     * @param config конфигурация
     * @param <T> тип конфигурации, расширяющий TxConfiguration
     * @return сервис генератора транзакций
     */
    @Override
    public <T extends TxConfiguration> TransactionService getTransactionService(T config) {
        // Passes the configuration straight to TransactionFactory. The type parameter only
        // requires a TxConfiguration, so subclasses pass through unchanged.
        return TransactionFactory.getTransactionService(config);
    }
}
