package ru.calleno.smev.client.api.types.message.system.processing;

/**
 * Processing information of a response.
 */
public class ResponseInformation extends ProcessingInformation {

    private final String originalMessageId;
    private final String replyTo;

    /**
     * @param originalMessageId Id of the request being answered
     * @param replyTo           Address for the response, given with the request
     */
    public ResponseInformation(final String originalMessageId, final String replyTo) {
        super(null);
        this.originalMessageId = originalMessageId;
        this.replyTo = replyTo;
    }

    /**
     * @return Id of the request being answered
     */
    public String getOriginalMessageId() {
        return originalMessageId;
    }

    /**
     * @return Address for the response
     */
    public String getReplyTo() {
        return replyTo;
    }
}
