package ru.calleno.smev.client.api.types.message.business.data.request;

import java.util.List;

import org.w3c.dom.Element;

import ru.calleno.smev.client.api.types.message.business.enums.BusinessStatus;
import ru.calleno.smev.client.api.types.message.business.parsers.ParseContentVisitor;

/**
 * Cancellation of a request; it has no content of its own.
 */
public class CancelRequestContent extends AbstractRequestContent {

    /**
     * @param businessProcessMetadata Business process metadata, may be null
     */
    public CancelRequestContent(final List<Element> businessProcessMetadata) {
        super(null, null, null, businessProcessMetadata);
    }

    @Override
    public BusinessStatus getStatus() {
        return BusinessStatus.CANCEL;
    }

    @Override
    public void accept(final ParseContentVisitor visitor) {
        visitor.visit(this);
    }
}
