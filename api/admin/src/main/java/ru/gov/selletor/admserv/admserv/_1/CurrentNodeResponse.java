package ru.gov.selletor.admserv.admserv._1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access and propOrder as in the request: the response info comes first, then SMEVSignature.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "currentNodeResponseInfo",
    "smevSignature"
})
@XmlRootElement(name = "CurrentNodeResponse")
public class CurrentNodeResponse {

    // Required by the schema. After unmarshalling, the getter can still return null if the element
    // was absent.
    @XmlElement(name = "CurrentNodeResponseInfo", namespace = "urn://admserv-smev-gov-ru/admserv/1.0", required = true)
    protected CurrentNodeResponseInfo currentNodeResponseInfo;
    // The field is smevSignature, but the accessors are getSMEVSignature and setSMEVSignature.
    // JAXB uses only the field and its element name.
    @XmlElement(name = "SMEVSignature", required = true)
    protected XMLDSigSignatureType smevSignature;

    /**
     * Gets the value of the currentNodeResponseInfo property.
     *
     * @return     possible object is     {@link CurrentNodeResponseInfo }
     *
     */
    public CurrentNodeResponseInfo getCurrentNodeResponseInfo() {
        return currentNodeResponseInfo;
    }

    /**
     * Sets the value of the currentNodeResponseInfo property.
     *
     * @param value     allowed object is     {@link CurrentNodeResponseInfo }
     *
     */
    public void setCurrentNodeResponseInfo(CurrentNodeResponseInfo value) {
        this.currentNodeResponseInfo = value;
    }

    /**
     * Gets the value of the smevSignature property.
     *
     * @return     possible object is     {@link XMLDSigSignatureType }
     *
     */
    public XMLDSigSignatureType getSMEVSignature() {
        return smevSignature;
    }

    /**
     * Sets the value of the smevSignature property.
     *
     * @param value     allowed object is     {@link XMLDSigSignatureType }
     *
     */
    public void setSMEVSignature(XMLDSigSignatureType value) {
        this.smevSignature = value;
    }

}
