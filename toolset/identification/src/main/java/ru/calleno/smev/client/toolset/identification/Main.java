/*
 * Command-line tool that prints one identifier per run: a message UUID, an attachment ID built
 * from a MIME type and an attachment number, or an attachment UUID. The constructor passes the
 * arguments to AbstractTool and then gets an IdentityService from Factory using the default tool
 * configuration. execute reads the inherited commandLine, picks the operation from the -cmd value,
 * and passes the generated value to writeOutput. Any failure is logged and ends the process with
 * exit code 1.
 */
package ru.calleno.smev.client.toolset.identification;

import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.calleno.smev.client.api.factory.Factory;
import ru.calleno.smev.client.api.services.identification.IdentityService;
import ru.calleno.smev.client.api.types.exception.SMEVRuntimeException;
import ru.calleno.smev.client.toolset.commons.AbstractTool;
import ru.calleno.smev.client.toolset.commons.ToolConfiguration;

/**
 * Утилита для получения идентификаторов
 */
public class Main extends AbstractTool {

    public static final String CMD_GENERATE_MESSAGE_UUID = "msgUuid";
    public static final String CMD_GENERATE_ATTACHMENT_ID = "attachId";
    public static final String CMD_GENERATE_ATTACHMENT_UUID = "attachUuid";

    public static final String PARAM_MIME_TYPE = "mime";
    public static final String PARAM_ATTACHMENT_NUMBER = "num";

    private static final Logger LOG = LoggerFactory.getLogger(Main.class);

    private IdentityService identityService;

    public static void main(String[] args) {
        // Declared outside the try so the catch block can tell whether construction finished; if
        // the constructor throws, tool stays null and usage is not printed.
        Main tool = null;

        try {
            tool = new Main(args);
            tool.execute();
        } catch (ParseException pe) {
            // Usage is printed only for a ParseException thrown by execute, such as an unknown
            // operation.
            if (tool != null) {
                tool.printUsage();
            }

            LOG.error("Ошибка аргументов командной строки", pe);
            System.exit(1);
        } catch (Exception ex) {
            LOG.error("Ошибка утилиты", ex);
            System.exit(1);
        }

    }

    private Main(String[] args) throws SMEVRuntimeException {
        super(args);

        // The service is built once per run, after the superclass has handled the arguments.
        identityService = Factory.getIdentityGeneratorInstance(
                ToolConfiguration.getDefault().getIdentityConfiguration()
        );

    }

    private void execute() throws Exception {
        // The comparisons below are case-sensitive, so "-cmd MsgUuid" matches no branch and falls
        // through to the error.
        final String cmd = commandLine.getOptionValue("cmd");

        if (cmd.equals(CMD_GENERATE_MESSAGE_UUID)) {
            writeOutput(identityService.generateUUID(), null);
        } else if (cmd.equals(CMD_GENERATE_ATTACHMENT_ID)) {
            // -mime and -num are optional in populateOptions, so only this operation checks that
            // both are present before reading them.
            requireArgs(PARAM_MIME_TYPE, PARAM_ATTACHMENT_NUMBER);

            writeOutput(
                    identityService.generateAttachmentId(
                            commandLine.getOptionValue(PARAM_MIME_TYPE),
                            getIntArg(PARAM_ATTACHMENT_NUMBER)
                    ),
                    null
            );
        } else if (cmd.equals(CMD_GENERATE_ATTACHMENT_UUID)) {
            writeOutput(
                    identityService.generateAttachmentUUID().toString(),
                    null
            );
        } else {
            // Throwing ParseException rather than a generic error makes main print usage before
            // exiting with code 1.
            throw new ParseException("Неизвестная операция: " + cmd);
        }

    }

    protected void populateOptions(Options options) {

        final String cmdDesc = String.format(
                "Выполняемая операция. Возможные значения: %s - сгенерировать ID сообщения," +
                        " %s - сгенерировать ID вложения по номеру и MIME-типу," +
                        " %s - сгенерировать уникальный идентификатор вложения",
                CMD_GENERATE_MESSAGE_UUID, CMD_GENERATE_ATTACHMENT_ID, CMD_GENERATE_ATTACHMENT_UUID
        );
        // -cmd is the only required option. The other three take a value but may be omitted.
        final Option cmd = Option.builder("cmd")
                .hasArg().required()
                .argName("тип операции")
                .desc(cmdDesc)
                .build();

        options.addOption(cmd);

        final Option mimeType = Option.builder(PARAM_MIME_TYPE)
                .hasArg()
                .argName("MIME-тип")
                .desc("MIME-тип файла-вложения")
                .build();

        options.addOption(mimeType);

        final Option attachmentNumber = Option.builder(PARAM_ATTACHMENT_NUMBER)
                .hasArg()
                .argName("номер")
                .desc("Номер файла-вложения по порядку.")
                .build();

        options.addOption(attachmentNumber);

        final Option outputFile = Option.builder("of")
                .hasArg()
                .argName("имя файла")
                .desc("Путь к выходному файлу")
                .build();

        options.addOption(outputFile);
    }
}
