package ru.calleno.smev.client.api.types.message.transport;

/**
 * Transport message together with the id of the endpoint that carried it.
 *
 * @param <T> Message type
 */
public class GeoMessage<T> {

    /**
     * Endpoint id, null when unknown
     */
    public final String idTransport;

    /**
     * Message
     */
    public final T content;

    /**
     * @param idTransport Endpoint id
     * @param content     Message
     */
    public GeoMessage(final String idTransport, final T content) {
        this.idTransport = idTransport;
        this.content = content;
    }

    /**
     * Message with no endpoint id.
     *
     * @param content Message
     */
    public GeoMessage(final T content) {
        this(null, content);
    }
}
