package ru.calleno.smev.client.api.services.transaction;

/**
 * Obtains transaction codes for SMEV requests.
 */
public interface TransactionService {

    /**
     * Generates a transaction code.
     *
     * @param frguServiceCode                 FRGU service code
     * @param frguInteractionPartisipantCode  FRGU interaction participant code
     * @param frguServiceDescription          FRGU service description
     * @param frguServiceRecipientDescription FRGU service recipient description
     * @return Transaction code
     */
    String getTransactionCode(String frguServiceCode,
                              String frguInteractionPartisipantCode,
                              String frguServiceDescription,
                              String frguServiceRecipientDescription);
}
