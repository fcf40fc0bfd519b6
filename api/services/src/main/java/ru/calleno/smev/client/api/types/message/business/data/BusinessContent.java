package ru.calleno.smev.client.api.types.message.business.data;

import java.util.List;

import org.w3c.dom.Element;

import ru.calleno.smev.client.api.types.message.attachment.SMEVAttachment;
import ru.calleno.smev.client.api.types.message.business.enums.BusinessStatus;
import ru.calleno.smev.client.api.types.message.business.parsers.ParseContentVisitor;

/**
 * Business part of a message.
 */
public abstract class BusinessContent {

    private final Element content;
    private final Element personalSignature;
    private final List<SMEVAttachment> attachments;
    private final List<Element> businessProcessMetadata;

    /**
     * @param content                 Primary content, may be null
     * @param personalSignature       Personal signature of the content, may be null
     * @param attachments             Attachments, may be null
     * @param businessProcessMetadata Business process metadata, may be null
     */
    protected BusinessContent(final Element content, final Element personalSignature,
                              final List<SMEVAttachment> attachments, final List<Element> businessProcessMetadata) {
        this.content = content;
        this.personalSignature = personalSignature;
        this.attachments = attachments;
        this.businessProcessMetadata = businessProcessMetadata;
    }

    /**
     * @return Primary content
     */
    public Element getContent() {
        return content;
    }

    /**
     * @return Personal signature of the content
     */
    public Element getPersonalSignature() {
        return personalSignature;
    }

    /**
     * @return Attachments
     */
    public List<SMEVAttachment> getAttachments() {
        return attachments;
    }

    /**
     * @return Business process metadata
     */
    public List<Element> getBusinessProcessMetadata() {
        return businessProcessMetadata;
    }

    /**
     * @return Kind of the content
     */
    public abstract BusinessStatus getStatus();

    /**
     * Calls the visitor overload of this kind of content.
     *
     * @param visitor Visitor
     */
    public abstract void accept(ParseContentVisitor visitor);
}
