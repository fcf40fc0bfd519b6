package ru.calleno.smev.client.api.types.message.business.data.response;

import java.util.List;

import org.w3c.dom.Element;

import ru.calleno.smev.client.api.types.message.attachment.SMEVAttachment;
import ru.calleno.smev.client.api.types.message.business.enums.BusinessStatus;
import ru.calleno.smev.client.api.types.message.business.parsers.ParseContentVisitor;

/**
 * Content of a response with data.
 */
public class ResponseContent extends AbstractResponseContent {

    /**
     * @param content                 Primary content
     * @param personalSignature       Personal signature of the content, may be null
     * @param attachments             Attachments, may be null
     * @param businessProcessMetadata Business process metadata, may be null
     */
    public ResponseContent(final Element content, final Element personalSignature,
                           final List<SMEVAttachment> attachments, final List<Element> businessProcessMetadata) {
        super(content, personalSignature, attachments, businessProcessMetadata);
    }

    @Override
    public BusinessStatus getStatus() {
        return BusinessStatus.RESPONSE;
    }

    @Override
    public void accept(final ParseContentVisitor visitor) {
        visitor.visit(this);
    }
}
