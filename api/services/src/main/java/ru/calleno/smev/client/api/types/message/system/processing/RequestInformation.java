package ru.calleno.smev.client.api.types.message.system.processing;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Processing information of a request.
 */
public class RequestInformation extends ProcessingInformation {

    private final XMLGregorianCalendar eol;
    private final boolean testMessage;

    /**
     * @param eol         End of life of the request, may be null
     * @param nodeId      Node id, may be null
     * @param testMessage Whether the request is a test one
     */
    public RequestInformation(final XMLGregorianCalendar eol, final String nodeId, final boolean testMessage) {
        super(nodeId);
        this.eol = eol;
        this.testMessage = testMessage;
    }

    /**
     * @return End of life of the request, may be null
     */
    public XMLGregorianCalendar getEol() {
        return eol;
    }

    /**
     * @return Whether the request is a test one
     */
    public boolean isTestMessage() {
        return testMessage;
    }
}
