/*
 * Base for command-line tools. The constructor calls the subclass's populateOptions to declare the
 * options, then parses the arguments with commons-cli into commandLine. The typed getters read
 * from commandLine and report bad values as commons-cli ParseException. writeOutput then sends
 * text, XML or properties either to the -of file, with a suffix added, or to standard output.
 */
package ru.calleno.smev.client.toolset.commons;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.w3c.dom.Element;

import ru.calleno.smev.client.api.types.exception.SMEVRuntimeException;

/**
 * Основа утилит командной строки: разбор аргументов и вывод результата.
 */
public abstract class AbstractTool {

    /**
     * Формат дат в аргументах командной строки
     */
    public static final String DATE_FORMAT = "dd.MM.yyyy HH:mm:ss";

    /**
     * Used as a regular expression by split; a single ";" matches itself literally.
     */
    private static final String FILE_LIST_SEPARATOR = ";";

    private final Options options = new Options();

    protected CommandLine commandLine;

    /**
     * Ошибка разбора (например, нет обязательного параметра) выходит из конструктора как
     * SMEVRuntimeException.
     */
    protected AbstractTool(String[] args) throws SMEVRuntimeException {
        // This runs inside the superclass constructor, before the subclass's field initializers
        // and constructor body, so implementations must not rely on the subclass's own fields.
        populateOptions(options);
        try {
            commandLine = new DefaultParser().parse(options, args);
        } catch (ParseException e) {
            // HelpFormatter prints to standard output, so the usage appears before the exception
            // leaves the constructor.
            printUsage();
            throw new SMEVRuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Описание аргументов командной строки
     */
    protected abstract void populateOptions(Options options);

    /**
     * Дополнительный текст справки после списка параметров
     */
    protected String getHelpFooter() {
        return "";
    }

    public void printUsage() {
        // The package name stands in as the command name, and true adds an automatic usage line
        // above the option list.
        new HelpFormatter().printHelp(getClass().getPackage().getName(), null, options, getHelpFooter(), true);
    }

    /**
     * Checks every name before throwing, so one message lists all the missing options, e.g. "[if,
     * of]" when both are absent.
     */
    protected void requireArgs(String... names) throws ParseException {
        final List<String> missing = new ArrayList<>();
        for (String name : names) {
            if (!commandLine.hasOption(name)) {
                missing.add(name);
            }
        }
        if (!missing.isEmpty()) {
            throw new ParseException("Не заданы обязательные параметры: " + missing);
        }
    }

    protected int getIntArg(String name) throws ParseException {
        // An absent option gives null here; parseInt then fails, so the message ends with "null"
        // rather than saying the option is missing.
        final String value = commandLine.getOptionValue(name);
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new ParseException("Параметр " + name + " должен быть целым числом: " + value);
        }
    }

    /**
     * Дата в формате {@link #DATE_FORMAT}; null, если параметр не задан.
     */
    protected Date getDateArg(String name) throws ParseException {
        final String value = commandLine.getOptionValue(name);
        if (value == null) {
            return null;
        }
        try {
            // A new format on each call, since SimpleDateFormat is not thread-safe; it parses in
            // the default time zone.
            final SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
            // Non-lenient parsing rejects day 31 in month 02 instead of rolling it into March.
            // Text after a full match is still ignored by parse(String).
            format.setLenient(false);
            return format.parse(value);
        } catch (java.text.ParseException e) {
            throw new ParseException("Параметр " + name + " должен быть датой в формате " + DATE_FORMAT + ": " + value);
        }
    }

    /**
     * Свойства из файла, имя которого задано параметром; null, если параметр не задан.
     */
    protected Map<String, String> getMapArg(String name) throws IOException {
        final String value = commandLine.getOptionValue(name);
        if (value == null) {
            return null;
        }
        // Properties.load reads the file as ISO-8859-1 with backslash escapes, and a key without a
        // value maps to an empty string.
        final Properties properties = new Properties();
        try (InputStream is = new FileInputStream(value)) {
            properties.load(is);
        }
        final Map<String, String> result = new HashMap<>();
        for (String key : properties.stringPropertyNames()) {
            result.put(key, properties.getProperty(key));
        }
        return result;
    }

    /**
     * Файлы, перечисленные через ";"; пустой список, если параметр не задан.
     */
    protected List<File> getFileListOptionValue(String name) {
        final List<File> result = new ArrayList<>();
        final String value = commandLine.getOptionValue(name);
        if (value != null) {
            // Blank entries and the spaces around names are dropped: "a.xml; ;b.xml" gives two
            // files.
            for (String path : value.split(FILE_LIST_SEPARATOR)) {
                if (!path.trim().isEmpty()) {
                    result.add(new File(path.trim()));
                }
            }
        }
        return result;
    }

    /**
     * Имя в форме {пространство имен}локальное имя; null, если параметр не задан.
     */
    protected QName getQNameOptionValue(String name) {
        final String value = commandLine.getOptionValue(name);
        // "{urn:x}Name" gives namespace urn:x and local part Name; a value without braces gives an
        // empty namespace.
        return value == null ? null : QName.valueOf(value);
    }

    /**
     * Reads the CommandLine that it is given, not the commandLine field.
     */
    protected File getInputFile(CommandLine commandLine) throws ParseException {
        if (!commandLine.hasOption("if")) {
            throw new ParseException("Не задан входной файл (-if)");
        }
        return new File(commandLine.getOptionValue("if"));
    }

    protected Element fileToElement(File file) throws Exception {
        final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Without namespace awareness, the parsed elements would report no namespace URI.
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(file).getDocumentElement();
    }

    protected void writeOutput(String value, String suffix) throws IOException {
        // The resources close in reverse order, so the writer flushes its encoded text before the
        // stream is closed. A line separator always follows the value.
        try (OutputStream os = openOutput(suffix); Writer writer = new OutputStreamWriter(os, StandardCharsets.UTF_8)) {
            writer.write(value);
            writer.write(System.lineSeparator());
        }
    }

    protected void writeOutput(Element value, String suffix) throws IOException {
        try (OutputStream os = openOutput(suffix)) {
            // The identity transformer writes the element with default settings, adding no
            // indentation.
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(value), new StreamResult(os));
        } catch (javax.xml.transform.TransformerException e) {
            throw new IOException(e);
        }
    }

    protected void writeOutput(Properties value, String suffix) throws IOException {
        try (OutputStream os = openOutput(suffix)) {
            value.store(os, null);
        }
    }

    /**
     * Файл -of с суффиксом или, если -of не задан, стандартный вывод (он не закрывается).
     */
    private OutputStream openOutput(String suffix) throws IOException {
        // The suffix is added to the -of name: "-of out" with suffix ".xml" writes out.xml, and a
        // null suffix uses the name as given.
        final String outputFile = commandLine.getOptionValue("of");
        if (outputFile == null) {
            // Closing the wrapper only flushes, so standard output stays open for later
            // writeOutput calls.
            return new java.io.FilterOutputStream(System.out) {
                @Override
                public void close() throws IOException {
                    flush();
                }
            };
        }
        // An existing file of that name is overwritten.
        return new FileOutputStream(outputFile + (suffix == null ? "" : suffix));
    }
}
