package ru.calleno.smev.client.api.types.exception.processing;

import ru.calleno.smev.client.api.types.exception.SMEVException;
import ru.calleno.smev.client.api.types.exception.SMEVProcessingException;

/**
 * Faults of SMEV resources.
 */
public class SMEVResourceException extends SMEVProcessingException {

    /**
     * @param message Error message
     * @param code    SMEV fault code
     * @param cause   Detailed exception
     */
    public SMEVResourceException(final String message, final String code, final Throwable cause) {
        super(message, code, cause);
    }

    /**
     * The destination queue is full.
     */
    public static class DestinationOverflowException extends SMEVException {

        private final DestinationOverflow faultInfo;
        private final String description;

        /**
         * @param description Fault description
         * @param faultInfo   Queue details
         */
        public DestinationOverflowException(final String description, final DestinationOverflow faultInfo) {
            this(description, faultInfo, description, null);
        }

        /**
         * @param message     Error message
         * @param faultInfo   Queue details
         * @param description Fault description
         * @param cause       Original exception
         */
        public DestinationOverflowException(final String message, final DestinationOverflow faultInfo,
                                            final String description, final Throwable cause) {
            super(message, cause);
            this.faultInfo = faultInfo;
            this.description = description;
        }

        /**
         * @return Queue details, may be null
         */
        public DestinationOverflow getFaultInfo() {
            return faultInfo;
        }

        /**
         * @return Fault description
         */
        public String getDescription() {
            return description;
        }

        /**
         * The overflowed queue.
         */
        public static class DestinationOverflow {

            private final String messageBrokerAddress;
            private final String destinationName;

            /**
             * @param messageBrokerAddress Message broker address
             * @param destinationName      Queue name
             */
            public DestinationOverflow(final String messageBrokerAddress, final String destinationName) {
                this.messageBrokerAddress = messageBrokerAddress;
                this.destinationName = destinationName;
            }

            /**
             * @return Message broker address
             */
            public String getMessageBrokerAddress() {
                return messageBrokerAddress;
            }

            /**
             * @return Queue name
             */
            public String getDestinationName() {
                return destinationName;
            }
        }
    }
}
