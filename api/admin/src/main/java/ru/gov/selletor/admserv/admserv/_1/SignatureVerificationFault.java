package ru.gov.selletor.admserv.admserv._1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Detail type for the SignatureVerificationFault element. Because it extends
 * AdministrativeServiceFault, its text element follows any base-class content.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignatureVerificationFault", propOrder = {
    "signatureVerificationFault"
})
public class SignatureVerificationFault
    extends AdministrativeServiceFault
{

    // Required by the schema, although the setter accepts null and nothing here enforces it.
    @XmlElement(name = "SignatureVerificationFault", required = true)
    protected String signatureVerificationFault;

    /**
     * Gets the value of the signatureVerificationFault property.
     *
     * @return     possible object is     {@link String }
     *
     */
    public String getSignatureVerificationFault() {
        return signatureVerificationFault;
    }

    /**
     * Sets the value of the signatureVerificationFault property.
     *
     * @param value     allowed object is     {@link String }
     *
     */
    public void setSignatureVerificationFault(String value) {
        this.signatureVerificationFault = value;
    }

}
