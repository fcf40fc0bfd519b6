package ru.gov.selletor.admserv.admserv._1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Same layout as CurrentNodeRequest: Timestamp first, then the caller signature, and fields are
 * accessed directly by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "timestamp",
    "callerInformationSystemSignature"
})
@XmlRootElement(name = "SwitchRequest")
public class SwitchRequest {

    // Timestamp names the service namespace explicitly. It is required by the schema, but the
    // setter accepts null.
    @XmlElement(name = "Timestamp", namespace = "urn://admserv-smev-gov-ru/admserv/1.0", required = true)
    protected Timestamp timestamp;
    // The signature is a raw DOM element and this class never checks it.
    @XmlElement(name = "CallerInformationSystemSignature", required = true)
    protected XMLDSigSignatureType callerInformationSystemSignature;

    /**
     * Gets the value of the timestamp property.
     *
     * @return     possible object is     {@link Timestamp }
     *
     */
    public Timestamp getTimestamp() {
        return timestamp;
    }

    /**
     * Sets the value of the timestamp property.
     *
     * @param value     allowed object is     {@link Timestamp }
     *
     */
    public void setTimestamp(Timestamp value) {
        this.timestamp = value;
    }

    /**
     * Gets the value of the callerInformationSystemSignature property.
     *
     * @return     possible object is     {@link XMLDSigSignatureType }
     *
     */
    public XMLDSigSignatureType getCallerInformationSystemSignature() {
        return callerInformationSystemSignature;
    }

    /**
     * Sets the value of the callerInformationSystemSignature property.
     *
     * @param value     allowed object is     {@link XMLDSigSignatureType }
     *
     */
    public void setCallerInformationSystemSignature(XMLDSigSignatureType value) {
        this.callerInformationSystemSignature = value;
    }

}
