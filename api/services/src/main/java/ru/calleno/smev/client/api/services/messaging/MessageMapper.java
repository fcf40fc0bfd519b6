package ru.calleno.smev.client.api.services.messaging;

import java.util.Map;

import ru.calleno.smev.client.api.types.exception.SMEVException;
import ru.calleno.smev.client.api.types.message.SMEVMessage;
import ru.calleno.smev.client.api.types.message.system.SMEVContext;
import ru.calleno.smev.client.api.types.message.system.SMEVMetadata;
import ru.calleno.smev.client.api.types.message.system.processing.QueryInformation;

/**
 * Converts client messages into server requests and server responses into client messages.
 *
 * @param <AckRs>        Acknowledgement response
 * @param <AckRq>        Acknowledgement request
 * @param <StatusRs>     Status response
 * @param <StatusRq>     Status request
 * @param <StatisticsRs> Queue statistics response
 * @param <StatisticsRq> Queue statistics request
 * @param <GetRespRs>    Get response response
 * @param <GetRespRq>    Get response request
 * @param <SendRespRs>   Send response response
 * @param <SendRespRq>   Send response request
 * @param <GetReqRs>     Get request response
 * @param <GetReqRq>     Get request request
 * @param <SendReqRs>    Send request response
 * @param <SendReqRq>    Send request request
 */
public interface MessageMapper<AckRs, AckRq, StatusRs, StatusRq, StatisticsRs, StatisticsRq,
        GetRespRs, GetRespRq, SendRespRs, SendRespRq, GetReqRs, GetReqRq, SendReqRs, SendReqRq> {

    /**
     * Converts the acknowledgement response.
     */
    SMEVContext convertAckResponse(AckRs ackResponse);

    /**
     * Creates the acknowledgement request for the given message.
     */
    AckRq createAckRequest(String messageId, boolean accepted);

    /**
     * Converts the status response into a message.
     */
    SMEVMessage convertStatusResponse(StatusRs statusResponse);

    /**
     * Creates the status request.
     */
    StatusRq createGetStatusRequest();

    /**
     * Converts the queue statistics response into queue name mapped to the number of pending messages.
     */
    Map<String, Long> convertStatisticsResponse(StatisticsRs statisticsResponse);

    /**
     * Creates the queue statistics request for the given node.
     */
    StatisticsRq createGetIncomingQueueStatisticsRequest(String nodeId);

    SMEVMessage convertGetResponseResponse(GetRespRs getResponseResponse) throws SMEVException;

    /**
     * Creates the request for the next response.
     */
    GetRespRq createGetResponseRequest(QueryInformation query);

    /**
     * Converts the answer to a sent response into metadata.
     */
    SMEVMetadata convertSendResponseResponse(SendRespRs sendResponseResponse);

    /**
     * Creates the send response request from a message.
     */
    SendRespRq createSendResponseRequest(SMEVMessage smevMessage);

    SMEVMessage convertGetRequestResponse(GetReqRs getRequestResponse) throws SMEVException;

    /**
     * Creates the request for the next request.
     */
    GetReqRq createGetRequestRequest(QueryInformation query);

    /**
     * Converts the answer to a sent request into metadata.
     */
    SMEVMetadata convertSendRequestResponse(SendReqRs sendRequestResponse);

    /**
     * Creates the send request request from a message.
     */
    SendReqRq createSendRequestRequest(SMEVMessage smevMessage);
}
