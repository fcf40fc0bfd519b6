/*
 * Calls the SMEV administrative web service to switch the node or to read the current node,
 * signing each request and checking the SMEV signature on each response. The constructor builds
 * the SOAP port, the signer and the identity generator from the configuration once, and both
 * operations share them. Each call runs the same way: EndPointCreator builds a request with a
 * signed timestamp, the port sends it, and service faults are mapped to the client's exception
 * types. The response info is then marshalled back to DOM so its signature can be validated before
 * any value is returned.
 */
package ru.calleno.smev.client.api.admin.impl;

import java.net.MalformedURLException;

import org.w3c.dom.Element;

import ru.gov.selletor.admserv.admserv._1.AdministrativeServiceFault;
import ru.gov.selletor.admserv.admserv._1.AdministrativeServicePort;
import ru.gov.selletor.admserv.admserv._1.CurrentNodeRequest;
import ru.gov.selletor.admserv.admserv._1.CurrentNodeResponse;
import ru.gov.selletor.admserv.admserv._1.CurrentNodeResponseInfo;
import ru.gov.selletor.admserv.admserv._1.SMEVFailure;
import ru.gov.selletor.admserv.admserv._1.SenderIsNotRegisteredFault;
import ru.gov.selletor.admserv.admserv._1.SenderIsSwitchBlockedFault;
import ru.gov.selletor.admserv.admserv._1.SignatureVerificationFault_Exception;
import ru.gov.selletor.admserv.admserv._1.SwitchRequest;
import ru.gov.selletor.admserv.admserv._1.SwitchResponse;
import ru.gov.selletor.admserv.admserv._1.SwitchResponseInfo;
import ru.gov.selletor.admserv.admserv._1.XMLDSigSignatureType;
import ru.calleno.smev.client.api.admin.Constants;
import ru.calleno.smev.client.api.factory.Factory;
import ru.calleno.smev.client.api.services.admin.AdminService;
import ru.calleno.smev.client.api.services.admin.configuration.AdminServiceConfiguration;
import ru.calleno.smev.client.api.services.identification.IdentityService;
import ru.calleno.smev.client.api.services.signature.Signer;
import ru.calleno.smev.client.api.types.exception.SMEVProcessingException;
import ru.calleno.smev.client.api.types.exception.SMEVRuntimeException;
import ru.calleno.smev.client.api.types.exception.processing.SMEVFailureException;
import ru.calleno.smev.client.api.types.exception.processing.SMEVRoutingException;
import ru.calleno.smev.client.api.types.exception.processing.SMEVSignatureException;

final class AdminServiceImpl implements AdminService {
    /**
     * Code put into exceptions when a fault carries no fault info, so getCode never hands back a
     * null code for a missing fault info.
     */
    public static final String SMEV_VOID_CODE = "-1";

    /**
     * Static, so every instance shares one transformer; it keeps its JAXB marshallers per thread,
     * so concurrent calls do not share a marshaller.
     */
    private static final TransformerServiceLocal transformer = new TransformerServiceLocalImpl();

    private final AdministrativeServicePort port;
    private final Signer signer;
    private final IdentityService identity;

    /**
     * Throws MalformedURLException if the configured URL cannot be parsed; AdminFactory wraps that
     * in SMEVRuntimeException.
     */
    AdminServiceImpl(AdminServiceConfiguration config) throws MalformedURLException, SMEVRuntimeException {
        this.port = EndPointCreator.createPort(config.getUrl(), config.getTimeout(), Constants.ADMINISTRATIVE_SERVICE);
        this.signer = Factory.getSignerInstance(config.getSignerConfig());
        this.identity = Factory.getIdentityGeneratorInstance(config.getIdentityConfig());
    }


    @Override
    public boolean switchNode() throws SMEVProcessingException, SMEVRuntimeException {
        // Each call builds a fresh timestamp with a new id and a detached signature over it, so
        // every request is signed anew.
        SwitchRequest request = EndPointCreator.createRequest(this.identity, this.signer, this.transformer);

        SwitchResponse switchResponse = null;
        try {
            switchResponse = port.switchNode(request);
        } catch (SMEVFailure smevFailure) {
            // Each service fault is rethrown as a client exception that carries the fault message
            // together with the code and description taken from its fault info.
            throw new SMEVFailureException(smevFailure.getMessage(), getCode(smevFailure.getFaultInfo()), getDescription(smevFailure.getFaultInfo()), smevFailure);
        } catch (SenderIsNotRegisteredFault ex) {
            // Example: a SenderIsNotRegisteredFault whose fault info is null becomes an
            // SMEVRoutingException with code "-1", wrapping a SenderIsNotRegisteredException whose
            // description is null.
            throw new SMEVRoutingException(ex.getMessage(), getCode(ex.getFaultInfo()),
                    new SMEVRoutingException.SenderIsNotRegisteredException(
                            ex.getMessage(), getDescription(ex.getFaultInfo()), ex
                    )
            );
        } catch (SenderIsSwitchBlockedFault senderIsSwitchBlockedFault) {
            // A blocked sender is reported as an AccessDeniedException nested inside
            // SMEVRoutingException, so callers can tell it apart from an unregistered sender.
            throw new SMEVRoutingException(senderIsSwitchBlockedFault.getMessage(), getCode(senderIsSwitchBlockedFault.getFaultInfo()),
                    new SMEVRoutingException.AccessDeniedException(
                            senderIsSwitchBlockedFault.getMessage(),
                            getDescription(senderIsSwitchBlockedFault.getFaultInfo()),
                            senderIsSwitchBlockedFault
                    )
            );
        } catch (SignatureVerificationFault_Exception ex) {
            // The code is set both on the outer SMEVSignatureException and on the nested
            // SignatureVerificationFaultException.
            throw new SMEVSignatureException(ex.getMessage(), getCode(ex.getFaultInfo()),
                    new SMEVSignatureException.SignatureVerificationFaultException(
                            ex.getMessage(),
                            getCode(ex.getFaultInfo()),
                            getDescription(ex.getFaultInfo()),
                            ex
                    )
            );
        }

        XMLDSigSignatureType signature = switchResponse.getSMEVSignature();
        SwitchResponseInfo responseInfo = switchResponse.getSwitchResponseInfo();

        // The response info is marshalled to DOM again because the SMEV signature is checked over
        // that element rather than over the whole response.
        Element marshal = this.transformer.marshal(responseInfo, null );

        // Runs before the result is read, so an answer is returned only after
        // validateSMEVSignature has returned.
        this.signer.validateSMEVSignature(signature.getAny(), marshal);

        // The match ignores case: "accepted" gives true, while any other value, or null, gives
        // false.
        return "ACCEPTED".equalsIgnoreCase(switchResponse.getSwitchResponseInfo().getAccepted());
    }

    @Override
    public String getCurrentNode() throws SMEVRuntimeException, SMEVProcessingException {
        // Builds the same kind of signed-timestamp request as switchNode, here as a
        // CurrentNodeRequest.
        CurrentNodeRequest request = EndPointCreator.createNodeRequest(this.identity, this.signer, this.transformer);

        CurrentNodeResponse nodeResponse = null;
        try {
            // Faults from this call are turned into client exceptions in the same way as in
            // switchNode.
            nodeResponse = port.getCurrentNode(request);
        } catch (SMEVFailure smevFailure) {
            throw new SMEVFailureException(smevFailure.getMessage(), getCode(smevFailure.getFaultInfo()), getDescription(smevFailure.getFaultInfo()), smevFailure);
        } catch (SenderIsNotRegisteredFault ex) {
            throw new SMEVRoutingException(ex.getMessage(), getCode(ex.getFaultInfo()),
                    new SMEVRoutingException.SenderIsNotRegisteredException(
                            ex.getMessage(), getDescription(ex.getFaultInfo()), ex
                    )
            );
        } catch (SignatureVerificationFault_Exception ex) {
            throw new SMEVSignatureException(ex.getMessage(), getCode(ex.getFaultInfo()),
                    new SMEVSignatureException.SignatureVerificationFaultException(
                            ex.getMessage(),
                            getCode(ex.getFaultInfo()),
                            getDescription(ex.getFaultInfo()),
                            ex
                    )
            );
        }

        XMLDSigSignatureType signature = nodeResponse.getSMEVSignature();
        CurrentNodeResponseInfo responseInfo = nodeResponse.getCurrentNodeResponseInfo();

        Element marshal = this.transformer.marshal(responseInfo, null );

        this.signer.validateSMEVSignature(signature.getAny(), marshal);
        // The node comes from the same response info whose signature was just validated.
        return responseInfo.getNode();
    }


    /**
     * Fault info may be null; in that case "-1" stands in for the code.
     */
    private String getCode(AdministrativeServiceFault fault){
        if (fault != null) return fault.getCode();
        else return SMEV_VOID_CODE;
    }

    /**
     * Returns null when fault info is absent, so exception descriptions can be null.
     */
    private String getDescription(AdministrativeServiceFault fault){
        if (fault != null) return fault.getDescription();
        else return null;
    }
}
