package ru.gov.selletor.admserv.admserv._1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access and propOrder as in CurrentNodeResponse: the response info first, then
 * SMEVSignature.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "switchResponseInfo",
    "smevSignature"
})
@XmlRootElement(name = "SwitchResponse")
public class SwitchResponse {

    // Required by the schema. After unmarshalling, the getter can still return null if the element
    // was absent.
    @XmlElement(name = "SwitchResponseInfo", namespace = "urn://admserv-smev-gov-ru/admserv/1.0", required = true)
    protected SwitchResponseInfo switchResponseInfo;
    // The accessors use the name SMEVSignature while the field is smevSignature. JAXB binds the
    // field.
    @XmlElement(name = "SMEVSignature", required = true)
    protected XMLDSigSignatureType smevSignature;

    /**
     * Gets the value of the switchResponseInfo property.
     *
     * @return     possible object is     {@link SwitchResponseInfo }
     *
     */
    public SwitchResponseInfo getSwitchResponseInfo() {
        return switchResponseInfo;
    }

    /**
     * Sets the value of the switchResponseInfo property.
     *
     * @param value     allowed object is     {@link SwitchResponseInfo }
     *
     */
    public void setSwitchResponseInfo(SwitchResponseInfo value) {
        this.switchResponseInfo = value;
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
