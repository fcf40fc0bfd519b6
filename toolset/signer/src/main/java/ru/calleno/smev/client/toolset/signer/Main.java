/*
 * Command-line tool that runs one of four electronic-signature operations, chosen by the "cmd"
 * option, through a Signer built from the default tool configuration. main constructs the tool and
 * calls execute, which routes to XML signing, detached PKCS#7 signing of a Base64-encoded hash,
 * Base64 file digest, or SMEV signature validation. populateOptions declares the options read
 * through the inherited commandLine, and every result is handed to writeOutput. Any exception that
 * reaches main is logged and ends the process with exit status 1.
 */
package ru.calleno.smev.client.toolset.signer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.bind.DatatypeConverter;

import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;

import ru.calleno.smev.client.api.factory.Factory;
import ru.calleno.smev.client.api.services.signature.Signer;
import ru.calleno.smev.client.api.types.exception.SMEVRuntimeException;
import ru.calleno.smev.client.api.types.exception.processing.SMEVSignatureException;
import ru.calleno.smev.client.toolset.commons.AbstractTool;
import ru.calleno.smev.client.toolset.commons.ToolConfiguration;

/**
 * Класс для запуска утилиты для работы с ЭЦП
 */
public class Main extends AbstractTool {

    /**
     * Тип операции - получить цифровую подпись xml файла
     */
    public static final String CMD_SIGN_XML = "signXml";

    /**
     * Тип операции - получить цифровую подпись двоичного хэша файла
     */
    public static final String CMD_SIGN_HASH = "signHash";

    /**
     * Тип операции - получить hash файла
     */
    public static final String CMD_DIGEST = "digest";

    /**
     * Тип операции - проверить подпись СМЭВ
     */
    public static final String CMD_VALIDATE = "validate";

    /**
     * Имя параметра командной строки для указания файла с подписью СМЭВ
     */
    public static final String PARAM_SMEV_SIGNATURE = "sig";

    private static final Logger LOG = LoggerFactory.getLogger(Main.class);
    /**
     * Created once in the constructor and shared by all four operations.
     */
    private Signer signer;

    /**
     * Точка входа в приложение
     *
     * @param args аргументы командной строки
     */
    public static void main(String[] args) {
        try {
            // Errors from both construction, including signer creation, and execution land in the
            // catch below.
            new Main(args).execute();
        } catch (Exception ex) {
            LOG.error("Ошибка утилиты", ex);
            // A non-zero status lets calling scripts detect the failure; successful runs just
            // return from main.
            System.exit(1);
        }
    }

    /**
     * Конструктор
     *
     * @param args аргументы командной строки
     * @throws SMEVRuntimeException
     */
    private Main(String[] args) throws SMEVRuntimeException {
        super(args);
        // Runs after super(args), so the signer exists before execute is called.
        signer = Factory.getSignerInstance(ToolConfiguration.getDefault().getSignerConfiguration());
    }

    /**
     * Выполнение операции
     *
     * @throws Exception
     */
    private void execute() throws Exception {
        // equals is called on this value directly, so execute relies on "cmd" being present;
        // populateOptions declares it required.
        String cmd = commandLine.getOptionValue("cmd");
        if (cmd.equals(CMD_SIGN_XML)) {
            Element result = signer.sign(fileToElement(getInputFile(commandLine)));
            writeOutput(result, null);
        } else if (cmd.equals(CMD_SIGN_HASH)) {
            // The input file holds Base64 text, not raw bytes: it is read as UTF-8 and decoded to
            // the binary hash, which is then signed as a detached PKCS#7 signature and written
            // back as Base64.
            byte[] hash = DatatypeConverter.parseBase64Binary(new String(Files.readAllBytes(getInputFile(commandLine).toPath()), StandardCharsets.UTF_8.name()));
            writeOutput(DatatypeConverter.printBase64Binary(signer.signPKCS7Detached(hash)), null);
        } else if (cmd.equals(CMD_DIGEST)) {
            // The signer computes the digest over the input file itself; only the Base64 rendering
            // of the returned bytes is written.
            writeOutput(DatatypeConverter.printBase64Binary(signer.getDigest(getInputFile(commandLine))), null);
        } else if (cmd.equals(CMD_VALIDATE)) {
            validateSmevSignature();
        } else {
            // Reaches main as an ordinary exception, so an unknown operation gives exit status 1.
            throw new ParseException("Неизвестная операция: " + cmd);
        }

    }

    /**
     * Описание аргументов командной строки
     *
     * @param options
     */
    @Override
    protected void populateOptions(Options options) {
        String cmdDesc = String.format("Выполняемая операция. Возможные значения: %s - получить цифровую подпись xml-файла, %s - получить цифровую подпись двоичного хэша файла, %s - получить хэш файла, %s - проверить цифровую подпись СМЭВ",
                                       CMD_SIGN_XML, CMD_SIGN_HASH, CMD_DIGEST, CMD_VALIDATE
        );
        Option cmd = Option.builder("cmd").hasArg().required()
                .argName("тип операции").desc(cmdDesc).build();
        options.addOption(cmd);
        // Required for every operation; for validate it is the signed content checked against the
        // signature file.
        Option inputFile = Option.builder("if").required().hasArg().argName("имя файла")
                .desc("Путь к входному файлу с бинарным хэшем или XML данными").build();
        options.addOption(inputFile);
        Option outputFile = Option.builder("of").hasArg().argName("имя файла")
                .desc("Путь к файлу результата. В случае отсутствия данного параметра, вывод осуществляется в консоль.").build();
        options.addOption(outputFile);
        // Not marked required because only validate uses it; validateSmevSignature checks for it
        // itself.
        Option smevSignature = Option.builder(PARAM_SMEV_SIGNATURE).hasArg().argName("имя файла")
                .desc("Путь к файлу с подписью СМЭВ. Только для команды validate").build();
        options.addOption(smevSignature);
    }

    /**
     * Проверка подписи СМЭВ
     *
     * @throws Exception
     */
    private void validateSmevSignature() throws Exception {
        // Fails before any file is parsed when validate is run without "sig".
        if (!commandLine.hasOption(PARAM_SMEV_SIGNATURE)) {
            throw new ParseException("Файл с подписью не указан");
        }
        Element signature = fileToElement(new File(commandLine.getOptionValue(PARAM_SMEV_SIGNATURE)));
        Element content = fileToElement(getInputFile(commandLine));
        // A signature mismatch prints "false" rather than failing; any other exception, such as a
        // parse error, propagates to main and exits with status 1.
        try {
            signer.validateSMEVSignature(signature, content);
            writeOutput("true", null);
        } catch (SMEVSignatureException ex) {
            writeOutput("false", null);
        }
    }
}
