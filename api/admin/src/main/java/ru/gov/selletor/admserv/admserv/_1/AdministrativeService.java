/*
 * Builds a JAX-WS client service for a WSDL at a fixed local file URL and hands out typed proxies
 * for AdministrativeServicePort. The static block parses that URL once. If parsing fails, it
 * stores the failure instead of throwing, so the class still loads. The error then surfaces only
 * when the no-argument constructor calls __getWsdlLocation.
 */
package ru.gov.selletor.admserv.admserv._1;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;

@WebServiceClient(name = "AdministrativeService", wsdlLocation = "file:/C:/Root/source/2015-lab/client/implementations/adminserv/src/main/resources/wsdl/ADMSERV.wsdl", targetNamespace = "urn://admserv-smev-gov-ru/admserv/1.0")
public class AdministrativeService
    extends Service
{

    private final static URL ADMINISTRATIVESERVICE_WSDL_LOCATION;
    private final static WebServiceException ADMINISTRATIVESERVICE_EXCEPTION;
    private final static QName ADMINISTRATIVESERVICE_QNAME = new QName("urn://admserv-smev-gov-ru/admserv/1.0", "AdministrativeService");

    public AdministrativeService()
    {        
        super(__getWsdlLocation(), ADMINISTRATIVESERVICE_QNAME);
    }

    /**
     * Lets callers supply their own WSDL location and service name, which bypasses both the stored
     * URL and any stored parse failure.
     */
    public AdministrativeService(URL wsdlLocation, QName serviceName)
    {
        super(wsdlLocation, serviceName);
    }

    @WebEndpoint(name = "AdministrativeServicePort")
    public AdministrativeServicePort getAdministrativeServicePort()
    {
        // This QName must match the port name in the WSDL, or getPort cannot bind the proxy.
        return super.getPort(new QName("urn://admserv-smev-gov-ru/admserv/1.0", "AdministrativeServicePort"), AdministrativeServicePort.class);
    }

    private static URL __getWsdlLocation()
    {
        if (ADMINISTRATIVESERVICE_EXCEPTION!= null) {
            throw ADMINISTRATIVESERVICE_EXCEPTION;
        }
        return ADMINISTRATIVESERVICE_WSDL_LOCATION;
    }

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/C:/Root/source/2015-lab/client/implementations/adminserv/src/main/resources/wsdl/ADMSERV.wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        ADMINISTRATIVESERVICE_WSDL_LOCATION = url;
        ADMINISTRATIVESERVICE_EXCEPTION = e;
    }

}
