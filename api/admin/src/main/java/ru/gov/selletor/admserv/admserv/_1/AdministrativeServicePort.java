/*
 * Declares the two SOAP operations, SwitchNode and GetCurrentNode, that proxies from
 * AdministrativeService invoke. In BARE style each request and response object is sent as the
 * whole body element, not wrapped in an operation element. Each declared checked exception maps
 * one SOAP fault back to Java.
 */
package ru.gov.selletor.admserv.admserv._1;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

@WebService(name = "AdministrativeServicePort", targetNamespace = "urn://admserv-smev-gov-ru/admserv/1.0")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface AdministrativeServicePort
{


    /**
     * Unlike getCurrentNode, this operation can also fail with SenderIsSwitchBlockedFault.
     */
    @WebMethod(operationName = "SwitchNode", action = "Switch")
    @WebResult(name = "SwitchResponse", targetNamespace = "urn://admserv-smev-gov-ru/admserv/1.0", partName = "parameter")
    public SwitchResponse switchNode(
        @WebParam(partName = "parameter", name = "SwitchRequest", targetNamespace = "urn://admserv-smev-gov-ru/admserv/1.0")
        SwitchRequest parameters)
        throws SMEVFailure, SenderIsNotRegisteredFault, SenderIsSwitchBlockedFault, SignatureVerificationFault_Exception
    ;

    @WebMethod(operationName = "GetCurrentNode", action = "GetCurrentNode")
    @WebResult(name = "CurrentNodeResponse", targetNamespace = "urn://admserv-smev-gov-ru/admserv/1.0", partName = "parameter")
    public CurrentNodeResponse getCurrentNode(
        @WebParam(partName = "parameter", name = "CurrentNodeRequest", targetNamespace = "urn://admserv-smev-gov-ru/admserv/1.0")
        CurrentNodeRequest parameters)
        throws SMEVFailure, SenderIsNotRegisteredFault, SignatureVerificationFault_Exception
    ;
}
