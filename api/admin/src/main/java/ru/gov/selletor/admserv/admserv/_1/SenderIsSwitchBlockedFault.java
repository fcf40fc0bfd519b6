/*
 * Checked exception for the SenderIsSwitchBlockedFault SOAP fault, which only switchNode declares;
 * it keeps the AdministrativeServiceFault payload.
 */
package ru.gov.selletor.admserv.admserv._1;

import javax.xml.ws.WebFault;

@WebFault(name = "SenderIsSwitchBlockedFault", targetNamespace = "urn://admserv-smev-gov-ru/admserv/1.0")
public class SenderIsSwitchBlockedFault
    extends Exception
{
    /**
     * Returned unchanged by getFaultInfo, or null if null was passed.
     */
    private AdministrativeServiceFault faultInfo;

    public SenderIsSwitchBlockedFault(String message, AdministrativeServiceFault faultInfo)
    {
        super(message);
        this.faultInfo = faultInfo;
    }

    public SenderIsSwitchBlockedFault(String message, AdministrativeServiceFault faultInfo, Throwable cause)
    {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public AdministrativeServiceFault getFaultInfo()
    {
        return faultInfo;
    }
}
