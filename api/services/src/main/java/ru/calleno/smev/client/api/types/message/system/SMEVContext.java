package ru.calleno.smev.client.api.types.message.system;

import javax.xml.datatype.XMLGregorianCalendar;

import ru.calleno.smev.client.api.types.exception.SMEVException;
import ru.calleno.smev.client.api.types.message.system.enums.SMEVStatus;

/**
 * What SMEV reports about a message: participants, queue, times, status and fault.
 */
public class SMEVContext {

    private final Participant sender;
    private final Participant recipient;
    private final String destinationName;
    private final String contentTypeName;
    private final XMLGregorianCalendar sendingTimestamp;
    private final XMLGregorianCalendar deliveryTimestamp;
    private final String processingDetails;
    private final String interactionType;
    private final SMEVStatus smevStatus;
    private final String replyTo;
    private final SMEVException exception;
    private final String idTransport;

    /**
     * @param sender            Sender
     * @param recipient         Recipient
     * @param destinationName   Queue name
     * @param contentTypeName   Detected content type
     * @param sendingTimestamp  Sending time
     * @param deliveryTimestamp Delivery time
     * @param processingDetails Processing details
     * @param interactionType   Interaction type
     * @param smevStatus        Message status
     * @param replyTo           Address for the response
     * @param exception         Fault reported by SMEV
     */
    public SMEVContext(final Participant sender, final Participant recipient, final String destinationName,
                       final String contentTypeName, final XMLGregorianCalendar sendingTimestamp,
                       final XMLGregorianCalendar deliveryTimestamp, final String processingDetails,
                       final String interactionType, final SMEVStatus smevStatus, final String replyTo,
                       final SMEVException exception) {
        this.sender = sender;
        this.recipient = recipient;
        this.destinationName = destinationName;
        this.contentTypeName = contentTypeName;
        this.sendingTimestamp = sendingTimestamp;
        this.deliveryTimestamp = deliveryTimestamp;
        this.processingDetails = processingDetails;
        this.interactionType = interactionType;
        this.smevStatus = smevStatus;
        this.replyTo = replyTo;
        this.exception = exception;
        this.idTransport = null;
    }

    /**
     * Copy of the given context with the id of the endpoint that carried the message.
     *
     * @param idTransport Endpoint id
     * @param context     Context to copy
     */
    public SMEVContext(final String idTransport, final SMEVContext context) {
        this.sender = context.sender;
        this.recipient = context.recipient;
        this.destinationName = context.destinationName;
        this.contentTypeName = context.contentTypeName;
        this.sendingTimestamp = context.sendingTimestamp;
        this.deliveryTimestamp = context.deliveryTimestamp;
        this.processingDetails = context.processingDetails;
        this.interactionType = context.interactionType;
        this.smevStatus = context.smevStatus;
        this.replyTo = context.replyTo;
        this.exception = context.exception;
        this.idTransport = idTransport;
    }

    /**
     * @return Sender
     */
    public Participant getSender() {
        return sender;
    }

    /**
     * @return Recipient
     */
    public Participant getRecipient() {
        return recipient;
    }

    /**
     * @return Queue name
     */
    public String getDestinationName() {
        return destinationName;
    }

    /**
     * @return Detected content type
     */
    public String getContentTypeName() {
        return contentTypeName;
    }

    /**
     * @return Sending time
     */
    public XMLGregorianCalendar getSendingTimestamp() {
        return sendingTimestamp;
    }

    /**
     * @return Delivery time
     */
    public XMLGregorianCalendar getDeliveryTimestamp() {
        return deliveryTimestamp;
    }

    /**
     * @return Processing details
     */
    public String getProcessingDetails() {
        return processingDetails;
    }

    /**
     * @return Interaction type
     */
    public String getInteractionType() {
        return interactionType;
    }

    /**
     * @return Message status
     */
    public SMEVStatus getSmevStatus() {
        return smevStatus;
    }

    /**
     * @return Address for the response
     */
    public String getReplyTo() {
        return replyTo;
    }

    /**
     * @return Fault reported by SMEV, may be null
     */
    public SMEVException getException() {
        return exception;
    }

    /**
     * @return Id of the endpoint that carried the message, may be null
     */
    public String getIdTransport() {
        return idTransport;
    }

    /**
     * Participant of the exchange.
     */
    public static class Participant {

        private final String mnemonic;
        private final String humanReadableName;

        /**
         * @param mnemonic          Mnemonic of the information system
         * @param humanReadableName Name of the information system
         */
        public Participant(final String mnemonic, final String humanReadableName) {
            this.mnemonic = mnemonic;
            this.humanReadableName = humanReadableName;
        }

        /**
         * @return Mnemonic of the information system
         */
        public String getMnemonic() {
            return mnemonic;
        }

        /**
         * @return Name of the information system
         */
        public String getHumanReadableName() {
            return humanReadableName;
        }
    }
}
