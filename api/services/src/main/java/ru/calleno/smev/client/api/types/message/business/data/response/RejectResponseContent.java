package ru.calleno.smev.client.api.types.message.business.data.response;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

import ru.calleno.smev.client.api.types.message.business.enums.BusinessStatus;
import ru.calleno.smev.client.api.types.message.business.parsers.ParseContentVisitor;

/**
 * Response that rejects a request, with one or more reasons.
 */
public class RejectResponseContent extends AbstractResponseContent {

    private final List<Reject> rejects = new ArrayList<>();

    /**
     * @param businessProcessMetadata Business process metadata, may be null
     */
    public RejectResponseContent(final List<Element> businessProcessMetadata) {
        super(null, null, null, businessProcessMetadata);
    }

    /**
     * Adds a reason.
     *
     * @param statusCode        Reason code
     * @param statusDescription Reason description
     */
    public void add(final RejectCode statusCode, final String statusDescription) {
        rejects.add(new Reject(statusCode, statusDescription));
    }

    /**
     * @return Reasons, in the order added
     */
    public List<Reject> getRejects() {
        return rejects;
    }

    @Override
    public BusinessStatus getStatus() {
        return BusinessStatus.REJECT;
    }

    @Override
    public void accept(final ParseContentVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * One reason of the rejection.
     */
    public static class Reject {

        private final RejectCode statusCode;
        private final String statusDescription;

        /**
         * @param statusCode        Reason code
         * @param statusDescription Reason description
         */
        public Reject(final RejectCode statusCode, final String statusDescription) {
            this.statusCode = statusCode;
            this.statusDescription = statusDescription;
        }

        /**
         * @return Reason code
         */
        public RejectCode getStatusCode() {
            return statusCode;
        }

        /**
         * @return Reason description
         */
        public String getStatusDescription() {
            return statusDescription;
        }
    }

    /**
     * Reason codes of a rejection, with the values SMEV uses.
     */
    public enum RejectCode {
        ACCESS_DENIED("ACCESS_DENIED"),
        NO_DATA("NO_DATA"),
        UNKNOWN_REQUEST_DESCRIPTION("UNKNOWN_REQUEST_DESCRIPTION"),
        FAILURE("FAILURE");

        private final String value;

        RejectCode(final String value) {
            this.value = value;
        }

        /**
         * @return Code value
         */
        public String value() {
            return value;
        }

        /**
         * @param value Code value
         * @return Code with that value
         * @throws IllegalArgumentException if no code has that value
         */
        public static RejectCode fromValue(final String value) {
            for (RejectCode code : RejectCode.values()) {
                if (code.value.equals(value)) {
                    return code;
                }
            }
            throw new IllegalArgumentException(value);
        }
    }
}
