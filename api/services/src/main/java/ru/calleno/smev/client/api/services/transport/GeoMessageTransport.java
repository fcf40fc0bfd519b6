package ru.calleno.smev.client.api.services.transport;

import ru.calleno.smev.client.api.types.message.transport.GeoMessage;

/**
 * Exchanges messages with several SMEV endpoints. Each result carries the id of the endpoint that
 * produced it; an acknowledgement is routed by the id it carries.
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
public interface GeoMessageTransport<SendReqRq, SendReqRs, SendRespRq, SendRespRs, GetReqRq, GetReqRs,
        GetRespRq, GetRespRs, StatusRq, StatusRs, AckRq, AckRs, StatisticsRq, StatisticsRs> {

    /**
     * Sends a request.
     */
    GeoMessage<SendReqRs> sendRequest(SendReqRq parameters) throws Exception;

    /**
     * Sends a response.
     */
    GeoMessage<SendRespRs> sendResponse(SendRespRq parameters) throws Exception;

    /**
     * Receives the next request.
     */
    GeoMessage<GetReqRs> getRequest(GetReqRq parameters) throws Exception;

    /**
     * Receives the next status.
     */
    GeoMessage<StatusRs> getStatus(StatusRq parameters) throws Exception;

    /**
     * Receives the next response.
     */
    GeoMessage<GetRespRs> getResponse(GetRespRq parameters) throws Exception;

    /**
     * Acknowledges a received message through the endpoint it was received from.
     */
    GeoMessage<AckRs> ack(GeoMessage<AckRq> parameters) throws Exception;
}
