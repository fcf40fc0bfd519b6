/*
 * Marshals JAXB objects of the admserv package to DOM elements, unmarshals DOM back to objects and
 * serialises DOM to strings. One JAXBContext for the package is created when the class loads and
 * is shared by all threads. JAXB Marshaller and Unmarshaller and the XSLT Transformer are not
 * thread-safe, so each thread lazily gets its own through a ThreadLocal. Failures are logged and
 * rethrown as SMEVRuntimeException.
 */
package ru.calleno.smev.client.api.admin.impl;

import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import ru.calleno.smev.client.api.types.exception.SMEVRuntimeException;

final class TransformerServiceLocalImpl implements TransformerServiceLocal {
    private static final Logger logger = LoggerFactory.getLogger(TransformerServiceLocalImpl.class);

    /**
     * Logs a JAXBException and returns null instead of throwing it.
     */
    static JAXBContext init( ) {
        try {
            // The context is built from the generated admserv package, which holds the request,
            // response and timestamp types this client uses.
            return JAXBContext.newInstance("ru.gov.selletor.admserv.admserv._1");
        } catch (JAXBException e) {
            logger.error("ooops. Something went wrong", e);
        }
        return null;
    }

    private final static JAXBContext jxbcontext = init();



    /**
     * Created on the first get() in each thread and reused by later calls on that thread.
     */
    private static ThreadLocal<Marshaller> jaxbMarshaller = new ThreadLocal<Marshaller>() {

        @Override
        protected Marshaller initialValue() {
            try {
                return jxbcontext.createMarshaller();
            } catch (JAXBException e) {
                // The checked JAXBException is wrapped in an unchecked exception because
                // initialValue cannot declare it.
                throw new RuntimeException(e);
            }
        }
    };

    private static ThreadLocal<Unmarshaller> jaxbUnmarshaller = new ThreadLocal<Unmarshaller>() {

        @Override
        protected Unmarshaller initialValue() {
            try {
                return jxbcontext.createUnmarshaller();
            } catch (JAXBException e) {
                throw new RuntimeException(e);
            }
        }
    };

    private static ThreadLocal<Transformer> nullTransformer = new ThreadLocal<Transformer>() {

        @Override
        protected Transformer initialValue() {
            try {
                TransformerFactory factory = TransformerFactory.newInstance();

                // newTransformer() with no stylesheet gives an identity transform, which copies
                // its source to its result unchanged.
                return factory.newTransformer();
            } catch (TransformerConfigurationException | TransformerFactoryConfigurationError e) {
                throw new RuntimeException(e);
            }
        }
    };



    @Override
    public Element marshal(Object object, String stype) throws SMEVRuntimeException {
        // An empty DOMResult makes the marshaller create a new Document, whose root element is
        // returned.
        DOMResult domResult = new DOMResult();
        try {
            jaxbMarshaller.get().marshal(object, domResult);
            return ((Document) domResult.getNode()).getDocumentElement();
        } catch (JAXBException e) {
            logger.error("Can not convert JAXB object into DOM.", e);
            throw new SMEVRuntimeException("Can not convert JAXB object into DOM.");
        } catch (IllegalArgumentException e) {
            // JAXB throws IllegalArgumentException for a null argument; this case is logged at
            // debug level only.
            logger.debug("Illegal content in business envelope; could not be processed by JAXB.");
            throw new SMEVRuntimeException("Illegal content in business envelope; could not be processed by JAXB.");
        }
    }


    @Override
    public Object unmarshal(Element element) throws SMEVRuntimeException {
        try {
            // The result may be a JAXBElement wrapper rather than the bare object, depending on
            // how the element is declared.
            return jaxbUnmarshaller.get().unmarshal(element);
        } catch (JAXBException e) {
            logger.error("Can not unmarshal user provided data.", e);
            throw new SMEVRuntimeException("Can not unmarshal user provided data.");
        }
    }


    public String marshal2string(Object object) throws SMEVRuntimeException {
        // marshal ignores its second argument, so the value passed here has no effect.
        Element asDOM = marshal(object, "qqq");
        return marshal2string(asDOM);
    }

    @Override
    public String marshal2string(Element element) throws SMEVRuntimeException {
        StringWriter swr = new StringWriter();
        Result result = new StreamResult(swr);
        Source source = new DOMSource( element );
        try {
            // The identity transform writes the element as XML text into the StringWriter, whose
            // buffer is then returned.
            nullTransformer.get().transform( source, result );
        } catch (TransformerException e) {
            logger.warn( "Can not marshal a DOM element into String.", e );
            throw new SMEVRuntimeException("Can not marshal a DOM element into String.");
        }
        return swr.getBuffer().toString();
    }


}
