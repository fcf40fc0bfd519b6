package ru.calleno.smev.client.api.types.exception.processing;

import ru.calleno.smev.client.api.types.exception.SMEVException;
import ru.calleno.smev.client.api.types.exception.SMEVProcessingException;

/**
 * Routing faults: the message cannot be delivered between the participants.
 */
public class SMEVRoutingException extends SMEVProcessingException {

    /**
     * @param message Error message
     * @param code    SMEV fault code
     * @param cause   Detailed exception
     */
    public SMEVRoutingException(final String message, final String code, final Throwable cause) {
        super(message, code, cause);
    }

    /**
     * The message lifetime has ended.
     */
    public static class EndOfLifeException extends SMEVException {

        private final String description;

        /**
         * @param message     Error message
         * @param description Fault description
         * @param cause       Original exception
         */
        public EndOfLifeException(final String message, final String description, final Throwable cause) {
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
     * The sender is not allowed to perform the operation.
     */
    public static class AccessDeniedException extends SMEVException {

        private final String description;

        /**
         * @param message     Error message
         * @param description Fault description
         * @param cause       Original exception
         */
        public AccessDeniedException(final String message, final String description, final Throwable cause) {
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
     * The recipient is not found.
     */
    public static class RecipientIsNotFoundException extends SMEVException {

        private final String description;

        /**
         * @param message     Error message
         * @param description Fault description
         * @param cause       Original exception
         */
        public RecipientIsNotFoundException(final String message, final String description, final Throwable cause) {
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
     * The sender is not registered.
     */
    public static class SenderIsNotRegisteredException extends SMEVException {

        private final String description;

        /**
         * @param message     Error message
         * @param description Fault description
         * @param cause       Original exception
         */
        public SenderIsNotRegisteredException(final String message, final String description, final Throwable cause) {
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
     * The target message is not found.
     */
    public static class TargetMessageIsNotFoundException extends SMEVException {

        private final String description;

        /**
         * @param message     Error message
         * @param description Fault description
         * @param cause       Original exception
         */
        public TargetMessageIsNotFoundException(final String message, final String description, final Throwable cause) {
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
