package ru.calleno.smev.client.api.services.transport;

/**
 * Exchanges messages with one SMEV endpoint.
 *
 * @param <SendReqRq>    Send request request
 * @param <SendReqRs>    Send request response
 * @param <SendRespRq>   Send response request
 * @param <SendRespRs>   Send response response
 * @param <GetReqRq>     Get request request
 * @param <GetReqRs>     Get request response
 * @param <GetRespRq>    Get response request
 * @param <GetRespRs>    Get response response
 * @param <StatusRq>     Status request
 * @param <StatusRs>     Status response
 * @param <AckRq>        Acknowledgement request
 * @param <AckRs>        Acknowledgement response
 * @param <StatisticsRq> Queue statistics request
 * @param <StatisticsRs> Queue statistics response
 */
public interface MessageTransport<SendReqRq, SendReqRs, SendRespRq, SendRespRs, GetReqRq, GetReqRs,
        GetRespRq, GetRespRs, StatusRq, StatusRs, AckRq, AckRs, StatisticsRq, StatisticsRs> {

    /**
     * Sends a request.
     */
    SendReqRs sendRequest(SendReqRq parameters) throws Exception;

    /**
     * Sends a response.
     */
    SendRespRs sendResponse(SendRespRq parameters) throws Exception;

    /**
     * Receives the next request.
     */
    GetReqRs getRequest(GetReqRq parameters) throws Exception;

    /**
     * Receives the next status.
     */
    StatusRs getStatus(StatusRq parameters) throws Exception;

    /**
     * Receives the next response.
     */
    GetRespRs getResponse(GetRespRq parameters) throws Exception;

    /**
     * Acknowledges a received message.
     */
    AckRs ack(AckRq parameters) throws Exception;

    /**
     * Obtains the incoming queue statistics.
     */
    StatisticsRs getIncomingQueueStatistics(StatisticsRq parameters) throws Exception;
}
