/*
 * Registry that JAXB uses to create this namespace's binding classes and to map the four fault
 * element names to their payload types. The plain create methods return empty instances. The
 * annotated ones wrap a payload in a JAXBElement so it marshals under a chosen element name.
 */
package ru.gov.selletor.admserv.admserv._1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * Three of the four fault elements share the payload type AdministrativeServiceFault, so when
     * marshalling only these QNames tell them apart.
     */
    private final static QName _SenderIsSwitchBlockedFault_QNAME = new QName("urn://admserv-smev-gov-ru/admserv/1.0", "SenderIsSwitchBlockedFault");
    private final static QName _SenderIsNotRegisteredFault_QNAME = new QName("urn://admserv-smev-gov-ru/admserv/1.0", "SenderIsNotRegisteredFault");
    private final static QName _SMEVFailure_QNAME = new QName("urn://admserv-smev-gov-ru/admserv/1.0", "SMEVFailure");
    private final static QName _SignatureVerificationFault_QNAME = new QName("urn://admserv-smev-gov-ru/admserv/1.0", "SignatureVerificationFault");
    
    public ObjectFactory() {
    }

    /**
     * Base payload for three fault exceptions; fill it and pass it to the matching wrapping method
     * below.
     */
    public AdministrativeServiceFault createAdministrativeServiceFault() {
        return new AdministrativeServiceFault();
    }
    
    public SwitchResponseInfo createSwitchResponseInfo() {
        return new SwitchResponseInfo();
    }
    
    public CurrentNodeRequest createCurrentNodeRequest() {
        return new CurrentNodeRequest();
    }
    
    public Timestamp createTimestamp() {
        return new Timestamp();
    }
    
    public XMLDSigSignatureType createXMLDSigSignatureType() {
        return new XMLDSigSignatureType();
    }
    
    public SwitchResponse createSwitchResponse() {
        return new SwitchResponse();
    }
    
    public SwitchRequest createSwitchRequest() {
        return new SwitchRequest();
    }
    
    public CurrentNodeResponse createCurrentNodeResponse() {
        return new CurrentNodeResponse();
    }
    
    public CurrentNodeResponseInfo createCurrentNodeResponseInfo() {
        return new CurrentNodeResponseInfo();
    }
    
    /**
     * Two methods share this name: this one takes no argument and returns an empty payload, while
     * the overload below wraps an existing one.
     */
    public SignatureVerificationFault createSignatureVerificationFault() {
        return new SignatureVerificationFault();
    }
    
    /**
     * The null scope makes the element global rather than local to an enclosing type. Passing
     * another QName here would emit a different fault element for the same payload.
     */
    @XmlElementDecl(namespace = "urn://admserv-smev-gov-ru/admserv/1.0", name = "SenderIsSwitchBlockedFault")
    public JAXBElement<AdministrativeServiceFault> createSenderIsSwitchBlockedFault(AdministrativeServiceFault value) {
        return new JAXBElement<AdministrativeServiceFault>(_SenderIsSwitchBlockedFault_QNAME, AdministrativeServiceFault.class, null, value);
    }
    
    @XmlElementDecl(namespace = "urn://admserv-smev-gov-ru/admserv/1.0", name = "SenderIsNotRegisteredFault")
    public JAXBElement<AdministrativeServiceFault> createSenderIsNotRegisteredFault(AdministrativeServiceFault value) {
        return new JAXBElement<AdministrativeServiceFault>(_SenderIsNotRegisteredFault_QNAME, AdministrativeServiceFault.class, null, value);
    }

    @XmlElementDecl(namespace = "urn://admserv-smev-gov-ru/admserv/1.0", name = "SMEVFailure")
    public JAXBElement<AdministrativeServiceFault> createSMEVFailure(AdministrativeServiceFault value) {
        return new JAXBElement<AdministrativeServiceFault>(_SMEVFailure_QNAME, AdministrativeServiceFault.class, null, value);
    }

    /**
     * Unlike the other three, this element carries the subtype SignatureVerificationFault, which
     * adds one text element to the base fault content.
     */
    @XmlElementDecl(namespace = "urn://admserv-smev-gov-ru/admserv/1.0", name = "SignatureVerificationFault")
    public JAXBElement<SignatureVerificationFault> createSignatureVerificationFault(SignatureVerificationFault value) {
        return new JAXBElement<SignatureVerificationFault>(_SignatureVerificationFault_QNAME, SignatureVerificationFault.class, null, value);
    }
}
