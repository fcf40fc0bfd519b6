package ru.calleno.smev.client.api.types.exception.processing;

import ru.calleno.smev.client.api.types.exception.SMEVException;
import ru.calleno.smev.client.api.types.exception.SMEVProcessingException;

/**
 * Signing or signature check failures.
 */
public class SMEVSignatureException extends SMEVProcessingException {

    /**
     * @param message Error message
     * @param code    SMEV fault code, may be null
     * @param cause   Detailed exception
     */
    public SMEVSignatureException(final String message, final String code, final Throwable cause) {
        super(message, code, cause);
    }

    /**
     * SMEV could not verify a signature of the message.
     */
    public static class SignatureVerificationFaultException extends SMEVException {

        private final String faultInfo;
        private final String description;

        /**
         * @param description Fault description
         * @param faultInfo   Verification fault details
         */
        public SignatureVerificationFaultException(final String description, final String faultInfo) {
            this(description, faultInfo, description, null);
        }

        /**
         * @param message     Error message
         * @param faultInfo   Verification fault details
         * @param description Fault description
         * @param cause       Original exception
         */
        public SignatureVerificationFaultException(final String message, final String faultInfo,
                                                   final String description, final Throwable cause) {
            super(message, cause);
            this.faultInfo = faultInfo;
            this.description = description;
        }

        /**
         * @return Verification fault details, may be null
         */
        public String getFaultInfo() {
            return faultInfo;
        }

        /**
         * @return Fault description
         */
        public String getDescription() {
            return description;
        }
    }
}
