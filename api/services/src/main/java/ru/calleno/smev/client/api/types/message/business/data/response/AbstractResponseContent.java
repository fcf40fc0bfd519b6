package ru.calleno.smev.client.api.types.message.business.data.response;

import java.util.List;

import org.w3c.dom.Element;

import ru.calleno.smev.client.api.types.message.attachment.SMEVAttachment;
import ru.calleno.smev.client.api.types.message.business.data.BusinessContent;

/**
 * Base of the response contents.
 */
public abstract class AbstractResponseContent extends BusinessContent {

    /**
     * @param content                 Primary content, may be null
     * @param personalSignature       Personal signature of the content, may be null
     * @param attachments             Attachments, may be null
     * @param businessProcessMetadata Business process metadata, may be null
     */
    protected AbstractResponseContent(final Element content, final Element personalSignature,
                                      final List<SMEVAttachment> attachments,
                                      final List<Element> businessProcessMetadata) {
        super(content, personalSignature, attachments, businessProcessMetadata);
    }
}
