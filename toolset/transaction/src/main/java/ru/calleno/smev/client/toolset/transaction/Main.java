/*
 * Command-line tool that asks a transaction service for a transaction code built from a service
 * code, a participant code and two optional descriptions, then passes that code to writeOutput.
 * The constructor hands the arguments to the base tool, and execute reads option values by the
 * PARAM_ names registered in populateOptions, so both must use the same constants. Any exception
 * from construction or execution is logged and ends the process with exit status 1.
 */
package ru.calleno.smev.client.toolset.transaction;

import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.calleno.smev.client.api.factory.Factory;
import ru.calleno.smev.client.api.services.transaction.TransactionService;
import ru.calleno.smev.client.api.types.exception.SMEVRuntimeException;
import ru.calleno.smev.client.toolset.commons.AbstractTool;
import ru.calleno.smev.client.toolset.commons.ToolConfiguration;

public class Main extends AbstractTool {
    public static final String PARAM_SERVICE_CODE = "serviceCode";
    public static final String PARAM_PARTICIPANT_CODE = "participantCode";
    public static final String PARAM_SERVICE_DESCR = "serviceDescr";
    public static final String PARAM_PARTICIPANT_DESCR = "participantDescr";
    private static final Logger LOG = LoggerFactory.getLogger(Main.class);
    /**
     * Initialised after the base constructor returns, from the transaction settings of the default
     * tool configuration; a failure here surfaces from the constructor and reaches the catch in
     * main.
     */
    private TransactionService service = Factory.getTransactionService(ToolConfiguration.getDefault().getTxConfiguration());

    public static void main(String[] args) {
        try {
            new Main(args).execute();
        } catch (Exception ex) {
            LOG.error("Ошибка утилиты", ex);
            System.exit(1);
        }
    }

    private Main(String[] args) throws SMEVRuntimeException {
        super(args);
    }

    private void execute() throws Exception {
        // getOptionValue returns null for an absent option, so both description arguments may be
        // null.
        String code = service.getTransactionCode(commandLine.getOptionValue(PARAM_SERVICE_CODE),
                commandLine.getOptionValue(PARAM_PARTICIPANT_CODE),
                commandLine.getOptionValue(PARAM_SERVICE_DESCR),
                commandLine.getOptionValue(PARAM_PARTICIPANT_DESCR));
        writeOutput(code, null);
    }

    @Override
    protected void populateOptions(Options options) {
        // Marked required, so a commons-cli parse without this option fails.
        Option serviceCode = Option.builder(PARAM_SERVICE_CODE)
                .hasArg()
                .argName("КОД")
                .required()
                .desc("Код ФРГУ информационной системы")
                .build();
        options.addOption(serviceCode);
        Option participantCode = Option.builder(PARAM_PARTICIPANT_CODE)
                .hasArg()
                .argName("КОД")
                .required()
                .desc("Код ФРГУ услуги либо признака функции")
                .build();
        options.addOption(participantCode);
        // Optional, unlike the two codes above.
        Option serviceDescr = Option.builder(PARAM_SERVICE_DESCR)
                .hasArg()
                .argName("ОПИСАНИЕ")
                .desc("Расширенные сведения об услуге либо функции")
                .build();
        options.addOption(serviceDescr);
        Option participantDescr = Option.builder(PARAM_PARTICIPANT_DESCR)
                .hasArg()
                .argName("ОПИСАНИЕ")
                .desc("Расширенные сведения о получателе услуги либо функции")
                .build();
        options.addOption(participantDescr);
        Option outputFile = Option.builder("of")
                .hasArg()
                .argName("имя файла")
                .desc("Путь к выходному файлу")
                .build();
        options.addOption(outputFile);
    }
}
