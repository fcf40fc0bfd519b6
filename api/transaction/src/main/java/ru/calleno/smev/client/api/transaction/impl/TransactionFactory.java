package ru.calleno.smev.client.api.transaction.impl;

import ru.calleno.smev.client.api.services.transaction.TransactionService;
import ru.calleno.smev.client.api.services.transaction.configuration.TxConfiguration;

public class TransactionFactory {

    /**
     * Each call builds a new service, which keeps the URL of the configuration it is given.
     */
    public static TransactionService getTransactionService(TxConfiguration txConfig){
        return new TransactionServiceImpl(txConfig);
    }

}
