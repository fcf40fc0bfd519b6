/*
 * Holds the XML qualified names of the message-exchange web service and its endpoint port, both in
 * one namespace.
 */
package ru.calleno.smev.client.api.transport;

import javax.xml.namespace.QName;

public interface Constants {

    String EXCHANGE_MESSAGE_SERVICE_NAMESPACE = "urn://x-artefacts-smev-gov-ru/services/message-exchange/1.2";

    /**
     * Both names reuse the namespace above, so changing it changes both.
     */
    QName EXCHANGE_MESSAGE_SERVICE = new QName(EXCHANGE_MESSAGE_SERVICE_NAMESPACE, "SMEVMessageExchangeService");
    QName EXCHANGE_MESSAGE_SERVICE_PORT = new QName(EXCHANGE_MESSAGE_SERVICE_NAMESPACE,
        "SMEVMessageExchangeEndpoint");

}
