package ru.calleno.smev.client.api.admin;

import javax.xml.namespace.QName;

/**
 * This is about to contain names & namespaces which are required by admin simple wrapper client.
 *
 */
public interface Constants {
    /**
     * Both service QNames below are built from this namespace, so it must match the target
     * namespace of the service description.
     */
    String ADMINISTRATIVE_SERVICE_NAMESPACE = "urn://admserv-smev-gov-ru/admserv/1.0";

    QName ADMINISTRATIVE_SERVICE = new QName(ADMINISTRATIVE_SERVICE_NAMESPACE, "AdministrativeService");

    QName ADMINISTRATIVE_SERVICE_PORT = new QName(ADMINISTRATIVE_SERVICE_NAMESPACE, "AdministrativeServicePort");
}
