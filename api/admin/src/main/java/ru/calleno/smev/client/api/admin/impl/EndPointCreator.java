/*
 * Builds the JAX-WS client port for the administrative service and the signed requests sent
 * through it. createPort uses the given service URL as the WSDL location, creates a Service for
 * the named service and returns its port with the connect timeout set. createRequest and
 * createNodeRequest each build a timestamp with a fresh id and the current time, marshal it to DOM
 * and sign that DOM with a detached XMLDSig signature. Both the timestamp and the signature are
 * then put on the request.
 */
package ru.calleno.smev.client.api.admin.impl;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.GregorianCalendar;
import java.util.Map;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

import org.w3c.dom.Element;

import ru.gov.selletor.admserv.admserv._1.AdministrativeServicePort;
import ru.gov.selletor.admserv.admserv._1.CurrentNodeRequest;
import ru.gov.selletor.admserv.admserv._1.SwitchRequest;
import ru.gov.selletor.admserv.admserv._1.Timestamp;
import ru.gov.selletor.admserv.admserv._1.XMLDSigSignatureType;
import ru.calleno.smev.client.api.admin.Constants;
import ru.calleno.smev.client.api.services.identification.IdentityService;
import ru.calleno.smev.client.api.services.signature.Signer;
import ru.calleno.smev.client.api.types.exception.SMEVProcessingException;
import ru.calleno.smev.client.api.types.exception.SMEVRuntimeException;

@WebServiceClient(name = "AdministrativeService",
        targetNamespace = "urn://admserv-smev-gov-ru/admserv/1.0",
        wsdlLocation = "file:/C:/work/smev3_client/implementations/adminserv/src/main/resources/wsdl/ADMSERV.wsdl")
final class EndPointCreator extends Service {


    /**
     * Connect timeout applied to the port this instance returns.
     */
    private final int timeout;


    /**
     * The JAX-WS Service superclass reads the WSDL at wsdlLocation to find the service named by
     * qName.
     */
    EndPointCreator(URL wsdlLocation, int timeout, QName qName) {
        super(wsdlLocation, qName);
        this.timeout = timeout;
    }

    /**
     *
     * @return
     *     returns AdministrativeServicePort
     */
    @WebEndpoint(name = "AdministrativeServicePort")
    AdministrativeServicePort getAdministrativeServicePort() {
        // The port is looked up by the fixed port QName from Constants, whatever service QName was
        // passed in.
        AdministrativeServicePort port = super.getPort(Constants.ADMINISTRATIVE_SERVICE_PORT, AdministrativeServicePort.class);
        BindingProvider provider = (BindingProvider) port;
        Map<String, Object> context = provider.getRequestContext();
        // Set on the request context of this port only, so the timeout applies to calls made
        // through this port.
        context.put("com.sun.xml.ws.connect.timeout", this.timeout );
        return port;
    }

    static AdministrativeServicePort createPort(String url, int timeout, QName serviceQname) throws MalformedURLException {
        // new URL throws MalformedURLException for an unparsable URL before any Service is
        // created.
        EndPointCreator endClient = new EndPointCreator(new URL(url), timeout, serviceQname);
        return endClient.getAdministrativeServicePort();
    }

    private static Timestamp createTimestamp(IdentityService identity) throws SMEVRuntimeException {
        Timestamp timestamp = new Timestamp();
        // The id comes from the identity service, so each timestamp gets its own id.
        timestamp.setId(identity.generateUUID());
        // A new GregorianCalendar holds the current time in the default time zone.
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        XMLGregorianCalendar calendar = null;
        try {
            calendar = DatatypeFactory.newInstance().newXMLGregorianCalendar(gregorianCalendar);
        } catch (DatatypeConfigurationException e) {
            // A missing DatatypeFactory implementation becomes an SMEVRuntimeException that keeps
            // the original exception as its cause.
            throw new SMEVRuntimeException(e.getMessage(), e);
        }
        timestamp.setValue(calendar);
        return timestamp;
    }

    static SwitchRequest createRequest(IdentityService identity, Signer signer, TransformerServiceLocal transformer) throws SMEVProcessingException, SMEVRuntimeException {
        SwitchRequest request = new SwitchRequest();
        Timestamp timestamp = EndPointCreator.createTimestamp(identity);
        // The same timestamp object that is signed here is also set on the request, so the signed
        // content matches what is sent.
        Element marshal = transformer.marshal(timestamp, null);

        // A detached signature is kept apart from the timestamp element it signs; the request
        // carries the two side by side.
        Element sigDetached = signer.signXMLDSigDetached(marshal, null);

        XMLDSigSignatureType signature = new XMLDSigSignatureType();
        signature.setAny(sigDetached);

        request.setTimestamp(timestamp);
        request.setCallerInformationSystemSignature(signature);
        return request;
    }

    static CurrentNodeRequest createNodeRequest(IdentityService identity, Signer signer, TransformerServiceLocal transformer) throws SMEVProcessingException, SMEVRuntimeException {
        CurrentNodeRequest request = new CurrentNodeRequest();
        Timestamp timestamp = EndPointCreator.createTimestamp(identity);
        // Same steps as createRequest; only the request type differs.
        Element marshal = transformer.marshal(timestamp, null);

        Element sigDetached = signer.signXMLDSigDetached(marshal, null);

        XMLDSigSignatureType signature = new XMLDSigSignatureType();
        signature.setAny(sigDetached);

        request.setTimestamp(timestamp);
        request.setCallerInformationSystemSignature(signature);
        return request;
    }


}
