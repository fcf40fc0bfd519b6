package ru.calleno.smev.client.api.types.exception.processing;

import ru.calleno.smev.client.api.types.exception.SMEVException;
import ru.calleno.smev.client.api.types.exception.SMEVProcessingException;

/**
 * Faults of message identifiers and transaction codes.
 */
public class SMEVMessageIdentityException extends SMEVProcessingException {

    /**
     * @param message Error message
     * @param code    SMEV fault code
     * @param cause   Detailed exception
     */
    public SMEVMessageIdentityException(final String message, final String code, final Throwable cause) {
        super(message, code, cause);
    }

    /**
     * The message id is too old.
     */
    public static class StaleMessageIdException extends SMEVException {

        private final String description;

        /**
         * @param message     Error message
         * @param description Fault description
         * @param cause       Original exception
         */
        public StaleMessageIdException(final String message, final String description, final Throwable cause) {
            super(message, cause);
            this.description = description;
        }

        /**
         * @return Fault description
         */
        public String getDescription() {
            return description;
        }
    }

    /**
     * A message with this id has already been sent.
     */
    public static class MessageIsAlreadySentException extends SMEVException {

        private final String description;

        /**
         * @param message     Error message
         * @param description Fault description
         * @param cause       Original exception
         */
        public MessageIsAlreadySentException(final String message, final String description, final Throwable cause) {
            super(message, cause);
            this.description = description;
        }

        /**
         * @return Fault description
         */
        public String getDescription() {
            return description;
        }
    }

    /**
     * The transaction code is invalid.
     */
    public static class TransactionCodeInvalidException extends SMEVException {

        private final String description;

        /**
         * @param message     Error message
         * @param description Fault description
         * @param cause       Original exception
         */
        public TransactionCodeInvalidException(final String message, final String description, final Throwable cause) {
            super(message, cause);
            this.description = description;
        }

        /**
         * @return Fault description
         */
        public String getDescription() {
            return description;
        }
    }

    /**
     * The message id has an invalid format.
     */
    public static class InvalidMessageIdFormatException extends SMEVException {

        private final String description;

        /**
         * @param message     Error message
         * @param description Fault description
         * @param cause       Original exception
         */
        public InvalidMessageIdFormatException(final String message, final String description, final Throwable cause) {
            super(message, cause);
            this.description = description;
        }

        /**
         * @return Fault description
         */
        public String getDescription() {
            return description;
        }
    }
}
