package ru.calleno.smev.client.api.types.message.business.data.response;

import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

import ru.calleno.smev.client.api.types.message.business.enums.BusinessStatus;
import ru.calleno.smev.client.api.types.message.business.parsers.ParseContentVisitor;

/**
 * Response that reports the processing status of a request.
 */
public class StatusResponseContent extends AbstractResponseContent {

    private final int statusCode;
    private final String statusDescription;
    private final Map<String, String> parameters;

    /**
     * @param statusCode              Status code
     * @param statusDescription       Status description
     * @param parameters              Status parameters, may be null
     * @param businessProcessMetadata Business process metadata, may be null
     */
    public StatusResponseContent(final int statusCode, final String statusDescription,
                                 final Map<String, String> parameters, final List<Element> businessProcessMetadata) {
        super(null, null, null, businessProcessMetadata);
        this.statusCode = statusCode;
        this.statusDescription = statusDescription;
        this.parameters = parameters;
    }

    /**
     * @return Status code
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * @return Status description
     */
    public String getStatusDescription() {
        return statusDescription;
    }

    /**
     * @return Status parameters, may be null
     */
    public Map<String, String> getParameters() {
        return parameters;
    }

    @Override
    public BusinessStatus getStatus() {
        return BusinessStatus.STATUS;
    }

    @Override
    public void accept(final ParseContentVisitor visitor) {
        visitor.visit(this);
    }
}
