package ru.calleno.smev.client.api.types.message.business.parsers;

import ru.calleno.smev.client.api.types.message.business.data.BusinessContent;
import ru.calleno.smev.client.api.types.message.business.data.request.CancelRequestContent;
import ru.calleno.smev.client.api.types.message.business.data.request.RequestContent;
import ru.calleno.smev.client.api.types.message.business.data.response.RejectResponseContent;
import ru.calleno.smev.client.api.types.message.business.data.response.ResponseContent;
import ru.calleno.smev.client.api.types.message.business.data.response.StatusResponseContent;

/**
 * Visitor over the kinds of business content; each content calls its own overload from
 * {@link BusinessContent#accept(ParseContentVisitor)}.
 */
public interface ParseContentVisitor {

    void visit(ResponseContent content);

    void visit(StatusResponseContent content);

    void visit(RejectResponseContent content);

    /**
     * Content of a kind without its own overload.
     */
    void visit(BusinessContent content);

    void visit(RequestContent content);

    void visit(CancelRequestContent content);
}
