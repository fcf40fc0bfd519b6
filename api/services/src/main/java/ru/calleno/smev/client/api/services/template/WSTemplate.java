package ru.calleno.smev.client.api.services.template;

import java.util.Map;

import ru.calleno.smev.client.api.types.exception.SMEVException;
import ru.calleno.smev.client.api.types.message.SMEVMessage;
import ru.calleno.smev.client.api.types.message.system.SMEVMetadata;
import ru.calleno.smev.client.api.types.message.system.processing.QueryInformation;

/**
 * Sends and receives SMEV messages through the message transport.
 */
public interface WSTemplate {

    /**
     * Sends a request or a response.
     *
     * @param message message to send
     * @return Metadata of the sent message
     * @throws SMEVException if sending fails
     */
    SMEVMetadata send(SMEVMessage message) throws SMEVException;

    /**
     * Receives the next request, response or status.
     *
     * @param query what to receive
     * @return The received message, or null when there is none
     * @throws SMEVException if receiving fails
     */
    SMEVMessage get(QueryInformation query) throws SMEVException;

    /**
     * Acknowledges a received message.
     *
     * @param metadata metadata of the received message
     * @param accepted whether the message is accepted
     * @throws SMEVException if the acknowledgement fails
     */
    void ack(SMEVMetadata metadata, boolean accepted) throws SMEVException;

    /**
     * @param nodeId node id
     * @return Queue name mapped to the number of pending messages
     * @throws SMEVException if the statistics cannot be obtained
     */
    Map<String, Long> getIncomingQueueStatistics(String nodeId) throws SMEVException;
}
