/*
 * Checked exception for the SenderIsNotRegisteredFault SOAP fault, which both operations of
 * AdministrativeServicePort declare; it keeps the AdministrativeServiceFault payload.
 */
package ru.gov.selletor.admserv.admserv._1;

import javax.xml.ws.WebFault;

@WebFault(name = "SenderIsNotRegisteredFault", targetNamespace = "urn://admserv-smev-gov-ru/admserv/1.0")
public class SenderIsNotRegisteredFault
    extends Exception
{
    private AdministrativeServiceFault faultInfo;

    public SenderIsNotRegisteredFault(String message, AdministrativeServiceFault faultInfo)
    {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * This form also records an underlying throwable as the cause, next to the fault payload.
     */
    public SenderIsNotRegisteredFault(String message, AdministrativeServiceFault faultInfo, Throwable cause)
    {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public AdministrativeServiceFault getFaultInfo()
    {
        return faultInfo;
    }
}
