package ru.calleno.smev.client.api.types.exception.processing;

import java.util.List;

import ru.calleno.smev.client.api.types.exception.SMEVException;
import ru.calleno.smev.client.api.types.exception.SMEVProcessingException;

/**
 * Faults of the message content.
 */
public class SMEVMessageContentException extends SMEVProcessingException {

    /**
     * @param message Error message
     * @param code    SMEV fault code
     * @param cause   Detailed exception
     */
    public SMEVMessageContentException(final String message, final String code, final Throwable cause) {
        super(message, code, cause);
    }

    /**
     * The content does not pass the schema check.
     */
    public static class InvalidContentException extends SMEVException {

        private final InvalidContent faultInfo;
        private final String description;

        /**
         * @param description Fault description
         * @param faultInfo   Validation errors
         */
        public InvalidContentException(final String description, final InvalidContent faultInfo) {
            this(description, faultInfo, description, null);
        }

        /**
         * @param message     Error message
         * @param faultInfo   Validation errors
         * @param description Fault description
         * @param cause       Original exception
         */
        public InvalidContentException(final String message, final InvalidContent faultInfo,
                                       final String description, final Throwable cause) {
            super(message, cause);
            this.faultInfo = faultInfo;
            this.description = description;
        }

        /**
         * @return Validation errors, may be null
         */
        public InvalidContent getFaultInfo() {
            return faultInfo;
        }

        /**
         * @return Fault description
         */
        public String getDescription() {
            return description;
        }

        /**
         * Validation errors of the content.
         */
        public static class InvalidContent {

            private final List<ValidationError> validationError;

            /**
             * @param validationError Validation errors
             */
            public InvalidContent(final List<ValidationError> validationError) {
                this.validationError = validationError;
            }

            /**
             * @return Validation errors
             */
            public List<ValidationError> getValidationError() {
                return validationError;
            }

            /**
             * One validation error.
             */
            public static class ValidationError {

                private final String value;
                private final String errorPosition;

                /**
                 * @param value         Error text
                 * @param errorPosition Error position
                 */
                public ValidationError(final String value, final String errorPosition) {
                    this.value = value;
                    this.errorPosition = errorPosition;
                }

                /**
                 * @return Error text
                 */
                public String getValue() {
                    return value;
                }

                /**
                 * @return Error position
                 */
                public String getErrorPosition() {
                    return errorPosition;
                }
            }
        }
    }

    /**
     * The message type is unknown to SMEV.
     */
    public static class UnknownMessageTypeException extends SMEVException {

        private final String description;

        /**
         * @param message     Error message
         * @param description Fault description
         * @param cause       Original exception
         */
        public UnknownMessageTypeException(final String message, final String description, final Throwable cause) {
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
     * The response content type does not match the request.
     */
    public static class IncorrectResponseContentTypeException extends SMEVException {

        private final String description;

        /**
         * @param message     Error message
         * @param description Fault description
         * @param cause       Original exception
         */
        public IncorrectResponseContentTypeException(final String message, final String description,
                                                     final Throwable cause) {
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
     * The business data type (root element of the content) is not supported.
     */
    public static class BusinessDataTypeIsNotSupportedException extends SMEVException {

        private final BusinessDataTypeIsNotSupported faultInfo;
        private final String description;

        /**
         * @param description Fault description
         * @param faultInfo   Unsupported root element
         */
        public BusinessDataTypeIsNotSupportedException(final String description,
                                                       final BusinessDataTypeIsNotSupported faultInfo) {
            this(description, faultInfo, description, null);
        }

        /**
         * @param message     Error message
         * @param faultInfo   Unsupported root element
         * @param description Fault description
         * @param cause       Original exception
         */
        public BusinessDataTypeIsNotSupportedException(final String message,
                                                       final BusinessDataTypeIsNotSupported faultInfo,
                                                       final String description, final Throwable cause) {
            super(message, cause);
            this.faultInfo = faultInfo;
            this.description = description;
        }

        /**
         * @return Unsupported root element, may be null
         */
        public BusinessDataTypeIsNotSupported getFaultInfo() {
            return faultInfo;
        }

        /**
         * @return Fault description
         */
        public String getDescription() {
            return description;
        }

        /**
         * Root element of the unsupported content.
         */
        public static class BusinessDataTypeIsNotSupported {

            private final String rootElementLocalName;
            private final String rootElementNamespaceURI;

            /**
             * @param rootElementLocalName    Local name of the root element
             * @param rootElementNamespaceURI Namespace of the root element
             */
            public BusinessDataTypeIsNotSupported(final String rootElementLocalName,
                                                  final String rootElementNamespaceURI) {
                this.rootElementLocalName = rootElementLocalName;
                this.rootElementNamespaceURI = rootElementNamespaceURI;
            }

            /**
             * @return Local name of the root element
             */
            public String getRootElementLocalName() {
                return rootElementLocalName;
            }

            /**
             * @return Namespace of the root element
             */
            public String getRootElementNamespaceURI() {
                return rootElementNamespaceURI;
            }
        }
    }
}
