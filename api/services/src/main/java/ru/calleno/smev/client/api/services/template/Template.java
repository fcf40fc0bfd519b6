package ru.calleno.smev.client.api.services.template;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

import ru.calleno.smev.client.api.types.exception.SMEVException;
import ru.calleno.smev.client.api.types.message.SMEVMessage;
import ru.calleno.smev.client.api.types.message.system.SMEVMetadata;

/**
 * SMEV client facade: builds messages from plain arguments and exchanges them with SMEV.
 */
public interface Template {

    /**
     * Sends a request.
     *
     * @param nodeId             node id
     * @param messageId          message id, generated when null
     * @param transactionCode    transaction code
     * @param originalMessageId  id of the first request of the series
     * @param referenceMessageId reference message id, the message id when null
     * @param bpm                business process metadata
     * @param eol                end of life of the request
     * @param content            business content
     * @param personalSignature  detached personal signature
     * @param mtomAttachments    MTOM attachments
     * @param largeAttachments   large attachments
     * @param extendedProps      extended properties
     * @param testMessage        test message flag
     * @return Metadata of the sent message
     * @throws SMEVException if sending fails
     */
    SMEVMetadata sendRequestMessage(String nodeId,
                                    String messageId,
                                    String transactionCode,
                                    String originalMessageId,
                                    String referenceMessageId,
                                    List<Element> bpm,
                                    Date eol,
                                    Element content,
                                    Element personalSignature,
                                    List<File> mtomAttachments,
                                    List<File> largeAttachments,
                                    Map<String, String> extendedProps, boolean testMessage) throws SMEVException;

    /**
     * Sends a response.
     *
     * @param messageId         message id, generated when null
     * @param replyToAddress    reply address from the request
     * @param originalMessageId id of the request
     * @param bpm               business process metadata
     * @param content           business content
     * @param personalSignature detached personal signature
     * @param mtomAttachments   MTOM attachments
     * @param largeAttachments  large attachments
     * @param extendedProps     extended properties
     * @return Metadata of the sent message
     * @throws SMEVException if sending fails
     */
    SMEVMetadata sendResponseMessage(String messageId,
                                     String replyToAddress,
                                     String originalMessageId,
                                     List<Element> bpm,
                                     Element content,
                                     Element personalSignature,
                                     List<File> mtomAttachments,
                                     List<File> largeAttachments,
                                     Map<String, String> extendedProps) throws SMEVException;

    /**
     * Sends a reject response.
     *
     * @param messageId         message id, generated when null
     * @param replyToAddress    reply address from the request
     * @param originalMessageId id of the request
     * @param code              reject code
     * @param description       reject description
     * @param bpm               business process metadata
     * @return Metadata of the sent message
     * @throws SMEVException if sending fails
     */
    SMEVMetadata sendRejectResponseMessage(String messageId,
                                           String replyToAddress,
                                           String originalMessageId,
                                           String code,
                                           String description,
                                           List<Element> bpm) throws SMEVException;

    /**
     * Sends a status response.
     *
     * @param messageId         message id, generated when null
     * @param replyToAddress    reply address from the request
     * @param originalMessageId id of the request
     * @param code              status code
     * @param description       status description
     * @param headers           extended data
     * @param bpm               business process metadata
     * @return Metadata of the sent message
     * @throws SMEVException if sending fails
     */
    SMEVMetadata sendStatusResponseMessage(String messageId,
                                           String replyToAddress,
                                           String originalMessageId,
                                           int code,
                                           String description,
                                           Map<String, String> headers,
                                           List<Element> bpm) throws SMEVException;

    /**
     * Receives the next request.
     *
     * @param requestTypeSelector root element of the wanted requests, null for any
     * @param nodeId              node id, null for any
     * @return The request, or null when there is none
     * @throws SMEVException if receiving fails
     */
    SMEVMessage getRequestMessage(QName requestTypeSelector, String nodeId) throws SMEVException;

    /**
     * Receives the next status.
     *
     * @param requestTypeSelector root element of the wanted messages, null for any
     * @param nodeId              node id, null for any
     * @return The status, or null when there is none
     * @throws SMEVException if receiving fails
     */
    SMEVMessage getStatusMessage(QName requestTypeSelector, String nodeId) throws SMEVException;

    /**
     * Receives the next response.
     *
     * @param requestTypeSelector root element of the wanted responses, null for any
     * @param nodeId              node id, null for any
     * @return The response, or null when there is none
     * @throws SMEVException if receiving fails
     */
    SMEVMessage getResponseMessage(QName requestTypeSelector, String nodeId) throws SMEVException;

    /**
     * Removes a received message from the queue.
     *
     * @param messageId id of the message
     * @throws SMEVException if the acknowledgement fails
     */
    void ack(String messageId) throws SMEVException;

    /**
     * @param nodeId node id
     * @return Queue name mapped to the number of pending messages
     * @throws SMEVException if the statistics cannot be obtained
     */
    Map<String, Long> getIncomingQueueStatistics(String nodeId) throws SMEVException;
}
