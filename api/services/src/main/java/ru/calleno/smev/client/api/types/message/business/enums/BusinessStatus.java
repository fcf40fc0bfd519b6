package ru.calleno.smev.client.api.types.message.business.enums;

/**
 * Kind of business content.
 */
public enum BusinessStatus {
    REQUEST,
    CANCEL,
    RESPONSE,
    REJECT,
    STATUS,
    UNKNOWN
}
