/*
 * Converts between JAXB objects, DOM elements and XML strings for the admin client;
 * TransformerServiceLocalImpl ignores marshal's second argument.
 */
package ru.calleno.smev.client.api.admin.impl;

import org.w3c.dom.Element;

import ru.calleno.smev.client.api.types.exception.SMEVProcessingException;
import ru.calleno.smev.client.api.types.exception.SMEVRuntimeException;

interface TransformerServiceLocal {

    Element marshal(Object object, String stype) throws SMEVProcessingException, SMEVRuntimeException;

    Object unmarshal(Element element) throws SMEVProcessingException, SMEVRuntimeException;

    String marshal2string(Element node) throws SMEVProcessingException, SMEVRuntimeException;
}
