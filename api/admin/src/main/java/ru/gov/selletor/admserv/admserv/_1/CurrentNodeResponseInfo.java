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
    "node"
})
@XmlRootElement(name = "CurrentNodeResponseInfo")
public class CurrentNodeResponseInfo {

    // Node is plain text. Unlike Id, no whitespace adapter is applied.
    @XmlElement(name = "Node", required = true)
    protected String node;
    // As an XML ID, the value must be unique among IDs in the document. On unmarshal the adapter
    // collapses whitespace, so " n  1 " becomes "n 1".
    @XmlAttribute(name = "Id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;

    /**
     * Gets the value of the node property.
     *
     * @return     possible object is     {@link String }
     *
     */
    public String getNode() {
        return node;
    }

    /**
     * Sets the value of the node property.
     *
     * @param value     allowed object is     {@link String }
     *
     */
    public void setNode(String value) {
        this.node = value;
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
