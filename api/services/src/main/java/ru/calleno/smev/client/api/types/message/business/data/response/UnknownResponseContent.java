/*
 * Response content that holds only business process metadata, with no primary content, signature
 * or attachments; it reports UNKNOWN and reaches visitors through their general BusinessContent
 * overload.
 */
package ru.calleno.smev.client.api.types.message.business.data.response;

import java.util.List;

import org.w3c.dom.Element;

import ru.calleno.smev.client.api.types.message.business.enums.BusinessStatus;
import ru.calleno.smev.client.api.types.message.business.parsers.ParseContentVisitor;

/**
 * Response whose content could not be recognised.
 */
public class UnknownResponseContent extends AbstractResponseContent {

    /**
     * @param businessProcessMetadata Business process metadata, may be null
     */
    public UnknownResponseContent(final List<Element> businessProcessMetadata) {
        super(null, null, null, businessProcessMetadata);
    }

    @Override
    public BusinessStatus getStatus() {
        return BusinessStatus.UNKNOWN;
    }

    @Override
    public void accept(final ParseContentVisitor visitor) {
        // ParseContentVisitor has no overload for this type, so the compiler binds this call to
        // visit(BusinessContent).
        visitor.visit(this);
    }
}
