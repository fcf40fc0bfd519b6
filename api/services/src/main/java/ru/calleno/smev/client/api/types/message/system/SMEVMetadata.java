package ru.calleno.smev.client.api.types.message.system;

import java.util.Map;

import ru.calleno.smev.client.api.types.message.system.processing.ProcessingInformation;

/**
 * System part of a message: identifiers, processing information and the SMEV context.
 */
public class SMEVMetadata {

    private final MessageIdentity messageIdentity;
    private final ProcessingInformation processingInformation;
    private final Map<String, String> extendedProperties;
    private SMEVContext smevContext;

    /**
     * @param messageIdentity       Message identifiers
     * @param processingInformation Processing information, may be null
     */
    public SMEVMetadata(final MessageIdentity messageIdentity, final ProcessingInformation processingInformation) {
        this(messageIdentity, processingInformation, null);
    }

    /**
     * @param messageIdentity       Message identifiers
     * @param processingInformation Processing information, may be null
     * @param extendedProperties    Extended properties, may be null
     */
    public SMEVMetadata(final MessageIdentity messageIdentity, final ProcessingInformation processingInformation,
                        final Map<String, String> extendedProperties) {
        this.messageIdentity = messageIdentity;
        this.processingInformation = processingInformation;
        this.extendedProperties = extendedProperties;
    }

    /**
     * @return Message identifiers
     */
    public MessageIdentity getMessageIdentity() {
        return messageIdentity;
    }

    /**
     * @return Processing information
     */
    public ProcessingInformation getProcessingInformation() {
        return processingInformation;
    }

    /**
     * @return Extended properties
     */
    public Map<String, String> getExtendedProperties() {
        return extendedProperties;
    }

    /**
     * @return SMEV context, null until SMEV has answered
     */
    public SMEVContext getSmevContext() {
        return smevContext;
    }

    /**
     * @param smevContext SMEV context
     */
    public void setSmevContext(final SMEVContext smevContext) {
        this.smevContext = smevContext;
    }

    /**
     * Identifiers of a message.
     */
    public static class MessageIdentity {

        private final String messageId;
        private final String referenceMessageId;
        private final String transactionCode;

        /**
         * @param messageId          Message id
         * @param referenceMessageId Id of the first message of the chain
         * @param transactionCode    Transaction code
         */
        public MessageIdentity(final String messageId, final String referenceMessageId, final String transactionCode) {
            this.messageId = messageId;
            this.referenceMessageId = referenceMessageId;
            this.transactionCode = transactionCode;
        }

        /**
         * @return Message id
         */
        public String getMessageId() {
            return messageId;
        }

        /**
         * @return Id of the first message of the chain
         */
        public String getReferenceMessageId() {
            return referenceMessageId;
        }

        /**
         * @return Transaction code
         */
        public String getTransactionCode() {
            return transactionCode;
        }
    }
}
