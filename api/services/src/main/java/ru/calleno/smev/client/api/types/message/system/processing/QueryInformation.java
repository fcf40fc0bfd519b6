package ru.calleno.smev.client.api.types.message.system.processing;

/**
 * Query for the next message from a queue.
 */
public class QueryInformation extends ProcessingInformation {

    private final String namespaceURI;
    private final String rootElementLocalName;
    private final Type type;

    /**
     * @param nodeId               Node id, may be null
     * @param namespaceURI         Namespace of the content root element, null for any
     * @param rootElementLocalName Local name of the content root element, null for any
     * @param type                 Kind of message asked for
     */
    public QueryInformation(final String nodeId, final String namespaceURI, final String rootElementLocalName,
                            final Type type) {
        super(nodeId);
        this.namespaceURI = namespaceURI;
        this.rootElementLocalName = rootElementLocalName;
        this.type = type;
    }

    /**
     * @return Namespace of the content root element
     */
    public String getNamespaceURI() {
        return namespaceURI;
    }

    /**
     * @return Local name of the content root element
     */
    public String getRootElementLocalName() {
        return rootElementLocalName;
    }

    /**
     * @return Kind of message asked for
     */
    public Type getType() {
        return type;
    }
}
