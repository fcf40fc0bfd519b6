package ru.gov.selletor.admserv.admserv._1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Detail type shared by the SMEVFailure, SenderIsNotRegisteredFault and SenderIsSwitchBlockedFault
 * elements, and the base of SignatureVerificationFault.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdministrativeServiceFault", propOrder = {
    "code",
    "description"
})
public class AdministrativeServiceFault {

    // Both are plain text; the client copies them into its exceptions unchanged.
    @XmlElement(name = "Code", required = true)
    protected String code;
    @XmlElement(name = "Description", required = true)
    protected String description;

    /**
     * Gets the value of the code property.
     *
     * @return     possible object is     {@link String }
     *
     */
    public String getCode() {
        return code;
    }

    /**
     * Sets the value of the code property.
     *
     * @param value     allowed object is     {@link String }
     *
     */
    public void setCode(String value) {
        this.code = value;
    }

    /**
     * Gets the value of the description property.
     *
     * @return     possible object is     {@link String }
     *
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     *
     * @param value     allowed object is     {@link String }
     *
     */
    public void setDescription(String value) {
        this.description = value;
    }

}
