package ru.gov.selletor.admserv.admserv._1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "accepted"
})
@XmlRootElement(name = "SwitchResponseInfo")
public class SwitchResponseInfo {

    // Accepted is mapped as a string rather than a boolean, so its text is passed through without
    // parsing.
    @XmlElement(name = "Accepted", required = true)
    protected String accepted;
    // As an XML ID, the value must be unique among IDs in the document. On unmarshal the adapter
    // collapses whitespace, so " s  1 " becomes "s 1".
    @XmlAttribute(name = "Id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;

    /**
     * Gets the value of the accepted property.
     *
     * @return     possible object is     {@link String }
     *
     */
    public String getAccepted() {
        return accepted;
    }

    /**
     * Sets the value of the accepted property.
     *
     * @param value     allowed object is     {@link String }
     *
     */
    public void setAccepted(String value) {
        this.accepted = value;
    }

    /**
     * Gets the value of the id property.
     *
     * @return     possible object is     {@link String }
     *
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value     allowed object is     {@link String }
     *
     */
    public void setId(String value) {
        this.id = value;
    }

}
