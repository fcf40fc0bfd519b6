/**
 * Sets the admserv namespace as the default for elements this package binds.
 */
@XmlSchema(namespace = "urn://admserv-smev-gov-ru/admserv/1.0")
package ru.gov.selletor.admserv.admserv._1;

import javax.xml.bind.annotation.XmlSchema;
