/*
 * Checked exception for the SMEVFailure SOAP fault, which holds the decoded
 * AdministrativeServiceFault payload for callers to read through getFaultInfo.
 */
package ru.gov.selletor.admserv.admserv._1;

import javax.xml.ws.WebFault;

@WebFault(name = "SMEVFailure", targetNamespace = "urn://admserv-smev-gov-ru/admserv/1.0")
public class SMEVFailure
    extends Exception
{
    /**
     * Stored as given; getFaultInfo returns this same reference, or null if null was passed.
     */
    private AdministrativeServiceFault faultInfo;

    public SMEVFailure(String message, AdministrativeServiceFault faultInfo)
    {
        super(message);
        this.faultInfo = faultInfo;
    }

    public SMEVFailure(String message, AdministrativeServiceFault faultInfo, Throwable cause)
    {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public AdministrativeServiceFault getFaultInfo()
    {
        return faultInfo;
    }
}
