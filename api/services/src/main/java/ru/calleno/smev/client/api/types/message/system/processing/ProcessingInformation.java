package ru.calleno.smev.client.api.types.message.system.processing;

/**
 * Base of the processing information of a message or a query.
 */
public abstract class ProcessingInformation {

    private final String nodeId;

    /**
     * @param nodeId Node id, may be null
     */
    protected ProcessingInformation(final String nodeId) {
        this.nodeId = nodeId;
    }

    /**
     * @return Node id, may be null
     */
    public String getNodeId() {
        return nodeId;
    }

    /**
     * Kind of message that a query asks for.
     */
    public enum Type {
        REQUEST,
        RESPONSE,
        STATUS
    }
}
