package ru.calleno.smev.client.api.types.message;

import ru.calleno.smev.client.api.types.message.business.data.BusinessContent;
import ru.calleno.smev.client.api.types.message.system.SMEVMetadata;

/**
 * SMEV message: system metadata plus business content.
 */
public class SMEVMessage {

    private final SMEVMetadata smevMetadata;
    private final BusinessContent data;

    /**
     * @param smevMetadata System metadata
     * @param data         Business content, may be null
     */
    public SMEVMessage(final SMEVMetadata smevMetadata, final BusinessContent data) {
        this.smevMetadata = smevMetadata;
        this.data = data;
    }

    /**
     * @return System metadata
     */
    public SMEVMetadata getSMEVMetadata() {
        return smevMetadata;
    }

    /**
     * @return Business content, may be null
     */
    public BusinessContent getData() {
        return data;
    }
}
