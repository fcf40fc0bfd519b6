/*
 * Statuses of a message in SMEV, plus a read-only lookup from SMEV's interaction status strings to
 * them; ten strings have keys and UNKNOWN has none, so looking up an unmapped or null string
 * returns null rather than UNKNOWN.
 */
package ru.calleno.smev.client.api.types.message.system.enums;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Status of a message in SMEV.
 */
public enum SMEVStatus {
    DOES_NOT_EXIST,
    REQUEST_IS_QUEUED,
    REQUEST_IS_ACCEPTED_BY_SMEV,
    REQUEST_IS_REJECTED_BY_SMEV,
    UNDER_PROCESSING,
    RESPONSE_IS_ACCEPTED_BY_SMEV,
    RESPONSE_IS_REJECTED_BY_SMEV,
    CANCELLED,
    MESSAGE_IS_ARCHIVED,
    MESSAGE_IS_DELIVERED,
    /**
     * No status or a status without a mapping
     */
    UNKNOWN;

    /**
     * Statuses by the interaction status values of SMEV
     */
    public static final Map<String, SMEVStatus> mapping;

    static {
        Map<String, SMEVStatus> map = new HashMap<>();
        map.put("doesNotExist", DOES_NOT_EXIST);
        map.put("requestIsQueued", REQUEST_IS_QUEUED);
        map.put("requestIsAcceptedBySmev", REQUEST_IS_ACCEPTED_BY_SMEV);
        map.put("requestIsRejectedBySmev", REQUEST_IS_REJECTED_BY_SMEV);
        map.put("underProcessing", UNDER_PROCESSING);
        map.put("responseIsAcceptedBySmev", RESPONSE_IS_ACCEPTED_BY_SMEV);
        map.put("responseIsRejectedBySmev", RESPONSE_IS_REJECTED_BY_SMEV);
        map.put("cancelled", CANCELLED);
        map.put("messageIsArchived", MESSAGE_IS_ARCHIVED);
        map.put("messageIsDelivered", MESSAGE_IS_DELIVERED);
        // The wrapper makes any put or remove on mapping throw UnsupportedOperationException, and
        // the backing HashMap is reachable only from this block, so the lookup cannot change after
        // class loading.
        mapping = Collections.unmodifiableMap(map);
    }
}
