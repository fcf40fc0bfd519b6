/*
 * Converts Date values to XML schema calendars and guesses MIME types and file extensions with
 * Apache Tika. Each thread keeps its own Tika and DatatypeFactory, so threads never share these
 * instances. Detection failures return the UNKNOWN constants instead of propagating.
 */
package ru.calleno.smev.client.api.util;

import java.io.File;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.tika.Tika;
import org.apache.tika.mime.MimeTypes;

public class Utils {
    public static final String UNKNOWN_MIME_TYPE = "";
    public static final String UNKNOWN_FILE_EXTENSION = "";

    /**
     * Built on a thread's first get() by initialValue, so get() here returns an instance.
     */
    private static final ThreadLocal<Tika> tika = new ThreadLocal<Tika>() {
        @Override
        public Tika initialValue() {
            return new Tika();
        }
    };

    // One factory per thread, created lazily in init()
    private static final ThreadLocal<DatatypeFactory> datatypeFactory = new ThreadLocal<>();

    private Utils() {
    }

    /**
     * The factory is created on this thread's first call; the calendar takes the JVM's default
     * time zone.
     */
    public static XMLGregorianCalendar getXmlTimestamp(Date date) {
        if (datatypeFactory.get() == null) {
            init();
        }

        final GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);

        return datatypeFactory.get().newXMLGregorianCalendar(gc);
    }

    public static XMLGregorianCalendar getNow() {
        return getXmlTimestamp(new Date());
    }

    /**
     * Any exception, such as an unreadable file, and a null detection result both map to
     * UNKNOWN_MIME_TYPE.
     */
    public static String guessMimeType(File file) {
        try {
            final String result = tika.get().detect(file);
            return result == null ? UNKNOWN_MIME_TYPE : result;
        } catch (Exception ex) {
            return UNKNOWN_MIME_TYPE;
        }
    }

    public static String guessFileExtension(String mimeType) {
        try {
            // For example, "application/pdf" yields ".pdf"; a malformed type name throws and maps
            // to UNKNOWN_FILE_EXTENSION.
            return MimeTypes.getDefaultMimeTypes().forName(mimeType).getExtension();
        } catch (Exception ex) {
            return UNKNOWN_FILE_EXTENSION;
        }
    }

    /**
     * Each field is filled only if empty, so existing per-thread instances are kept.
     */
    private static void init() {
        if (datatypeFactory.get() == null) {
            try {
                datatypeFactory.set(DatatypeFactory.newInstance());
            } catch (DatatypeConfigurationException e) {
                // Factory configuration failure is rethrown unchecked, so getXmlTimestamp declares
                // no checked exception.
                throw new RuntimeException(e);
            }
        }

        if (tika.get() == null) {
            tika.set(new Tika());
        }
    }
}
