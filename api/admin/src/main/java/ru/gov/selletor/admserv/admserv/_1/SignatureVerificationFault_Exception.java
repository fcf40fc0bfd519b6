/*
 * Checked exception for the SignatureVerificationFault SOAP fault. Its payload type,
 * SignatureVerificationFault, extends AdministrativeServiceFault, so getFaultInfo also exposes the
 * verification text.
 */
package ru.gov.selletor.admserv.admserv._1;

import javax.xml.ws.WebFault;

@WebFault(name = "SignatureVerificationFault", targetNamespace = "urn://admserv-smev-gov-ru/admserv/1.0")
public class SignatureVerificationFault_Exception
    extends Exception
{
    /**
     * Holds the subtype rather than the base fault class.
     */
    private SignatureVerificationFault faultInfo;

    public SignatureVerificationFault_Exception(String message, SignatureVerificationFault faultInfo)
    {
        super(message);
        this.faultInfo = faultInfo;
    }

    public SignatureVerificationFault_Exception(String message, SignatureVerificationFault faultInfo, Throwable cause)
    {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public SignatureVerificationFault getFaultInfo()
    {
        return faultInfo;
    }
}
