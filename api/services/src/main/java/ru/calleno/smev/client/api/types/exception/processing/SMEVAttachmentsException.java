package ru.calleno.smev.client.api.types.exception.processing;

import ru.calleno.smev.client.api.types.exception.SMEVException;
import ru.calleno.smev.client.api.types.exception.SMEVProcessingException;

/**
 * Faults of the message attachments.
 */
public class SMEVAttachmentsException extends SMEVProcessingException {

    /**
     * @param message Error message
     * @param code    SMEV fault code
     * @param cause   Detailed exception
     */
    public SMEVAttachmentsException(final String message, final String code, final Throwable cause) {
        super(message, code, cause);
    }

    /**
     * The attachment quota of the sender is exhausted.
     */
    public static class QuoteLimitExceededException extends SMEVException {

        private final QuoteLimitExceeded faultInfo;
        private final String description;

        /**
         * @param description Fault description
         * @param faultInfo   Quota details
         */
        public QuoteLimitExceededException(final String description, final QuoteLimitExceeded faultInfo) {
            this(description, faultInfo, description, null);
        }

        /**
         * @param message     Error message
         * @param faultInfo   Quota details
         * @param description Fault description
         * @param cause       Original exception
         */
        public QuoteLimitExceededException(final String message, final QuoteLimitExceeded faultInfo,
                                           final String description, final Throwable cause) {
            super(message, cause);
            this.faultInfo = faultInfo;
            this.description = description;
        }

        /**
         * @return Quota details, may be null
         */
        public QuoteLimitExceeded getFaultInfo() {
            return faultInfo;
        }

        /**
         * @return Fault description
         */
        public String getDescription() {
            return description;
        }

        /**
         * Quota details.
         */
        public static class QuoteLimitExceeded {

            private final long remainedTotalQuoteSize;
            private final long realTotalAttachmentSize;

            /**
             * @param remainedTotalQuoteSize  Remaining quota size
             * @param realTotalAttachmentSize Total size of the attachments
             */
            public QuoteLimitExceeded(final long remainedTotalQuoteSize, final long realTotalAttachmentSize) {
                this.remainedTotalQuoteSize = remainedTotalQuoteSize;
                this.realTotalAttachmentSize = realTotalAttachmentSize;
            }

            /**
             * @return Remaining quota size
             */
            public long getRemainedTotalQuoteSize() {
                return remainedTotalQuoteSize;
            }

            /**
             * @return Total size of the attachments
             */
            public long getRealTotalAttachmentSize() {
                return realTotalAttachmentSize;
            }
        }
    }

    /**
     * The total size of the attachments exceeds the permitted one.
     */
    public static class SizeLimitExceededException extends SMEVException {

        private final SizeLimitInfo faultInfo;
        private final String description;

        /**
         * @param description Fault description
         * @param faultInfo   Size details
         */
        public SizeLimitExceededException(final String description, final SizeLimitInfo faultInfo) {
            this(description, faultInfo, description, null);
        }

        /**
         * @param message     Error message
         * @param faultInfo   Size details
         * @param description Fault description
         * @param cause       Original exception
         */
        public SizeLimitExceededException(final String message, final SizeLimitInfo faultInfo,
                                          final String description, final Throwable cause) {
            super(message, cause);
            this.faultInfo = faultInfo;
            this.description = description;
        }

        /**
         * @return Size details, may be null
         */
        public SizeLimitInfo getFaultInfo() {
            return faultInfo;
        }

        /**
         * @return Fault description
         */
        public String getDescription() {
            return description;
        }

        /**
         * Size details.
         */
        public static class SizeLimitInfo {

            private final long permittedTotalAttachmentSize;
            private final long realTotalAttachmentSize;

            /**
             * @param permittedTotalAttachmentSize Permitted total size of the attachments
             * @param realTotalAttachmentSize      Total size of the attachments
             */
            public SizeLimitInfo(final long permittedTotalAttachmentSize, final long realTotalAttachmentSize) {
                this.permittedTotalAttachmentSize = permittedTotalAttachmentSize;
                this.realTotalAttachmentSize = realTotalAttachmentSize;
            }

            /**
             * @return Permitted total size of the attachments
             */
            public long getPermittedTotalAttachmentSize() {
                return permittedTotalAttachmentSize;
            }

            /**
             * @return Total size of the attachments
             */
            public long getRealTotalAttachmentSize() {
                return realTotalAttachmentSize;
            }
        }
    }

    /**
     * The attachment headers do not match the attachment content.
     */
    public static class MetadataException extends SMEVException {

        private final String description;

        /**
         * @param message     Error message
         * @param description Fault description
         * @param cause       Original exception
         */
        public MetadataException(final String message, final String description, final Throwable cause) {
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
