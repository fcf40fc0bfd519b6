/*
 * Runs one SMEV message operation per process, chosen by the required cmd option, and writes its
 * outcome through the output helpers inherited from AbstractTool. The constructor builds a
 * Template from the default tool configuration, and execute then reads the command-line values,
 * checks the arguments that command needs and calls the matching Template method. Send commands
 * get back metadata and receive commands get back a message. Both end in writeOutputData, which
 * writes any payload or the NO_MESSAGE marker, numbered business-metadata outputs, and finally a
 * Properties set under the .meta suffix. Ack and statistics return early and skip that step.
 */
package ru.calleno.smev.client.toolset.message;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.namespace.QName;

import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;

import ru.calleno.smev.client.api.factory.Factory;
import ru.calleno.smev.client.api.services.template.Template;
import ru.calleno.smev.client.api.services.template.configuration.GeoTemplateConfiguration;
import ru.calleno.smev.client.api.types.exception.SMEVException;
import ru.calleno.smev.client.api.types.exception.SMEVProcessingException;
import ru.calleno.smev.client.api.types.exception.SMEVRuntimeException;
import ru.calleno.smev.client.api.types.exception.processing.SMEVAttachmentsException.QuoteLimitExceededException;
import ru.calleno.smev.client.api.types.exception.processing.SMEVAttachmentsException.QuoteLimitExceededException.QuoteLimitExceeded;
import ru.calleno.smev.client.api.types.exception.processing.SMEVMessageContentException.BusinessDataTypeIsNotSupportedException;
import ru.calleno.smev.client.api.types.exception.processing.SMEVMessageContentException.BusinessDataTypeIsNotSupportedException.BusinessDataTypeIsNotSupported;
import ru.calleno.smev.client.api.types.exception.processing.SMEVMessageContentException.InvalidContentException;
import ru.calleno.smev.client.api.types.exception.processing.SMEVMessageContentException.InvalidContentException.InvalidContent;
import ru.calleno.smev.client.api.types.exception.processing.SMEVMessageContentException.InvalidContentException.InvalidContent.ValidationError;
import ru.calleno.smev.client.api.types.exception.processing.SMEVResourceException.DestinationOverflowException;
import ru.calleno.smev.client.api.types.exception.processing.SMEVResourceException.DestinationOverflowException.DestinationOverflow;
import ru.calleno.smev.client.api.types.exception.processing.SMEVSignatureException.SignatureVerificationFaultException;
import ru.calleno.smev.client.api.types.message.SMEVMessage;
import ru.calleno.smev.client.api.types.message.attachment.LargeAttachment;
import ru.calleno.smev.client.api.types.message.attachment.MTOMAttachment;
import ru.calleno.smev.client.api.types.message.attachment.SMEVAttachment;
import ru.calleno.smev.client.api.types.message.business.data.response.RejectResponseContent;
import ru.calleno.smev.client.api.types.message.business.data.response.StatusResponseContent;
import ru.calleno.smev.client.api.types.message.business.enums.BusinessStatus;
import ru.calleno.smev.client.api.types.message.system.SMEVContext;
import ru.calleno.smev.client.api.types.message.system.SMEVMetadata;
import ru.calleno.smev.client.api.types.message.system.SMEVMetadata.MessageIdentity;
import ru.calleno.smev.client.toolset.commons.AbstractTool;
import ru.calleno.smev.client.toolset.commons.ToolConfiguration;

public class Main extends AbstractTool {
    private static final Logger LOG = LoggerFactory.getLogger(Main.class);

    /**
     * Command names matched with equals in execute, so they are case-sensitive; the help text in
     * populateOptions and getHelpFooter is built from these same constants.
     */
    public static final String CMD_SEND_REQUEST = "sendReq";
    public static final String CMD_GET_REQUEST = "getReq";
    public static final String CMD_SEND_RESPONSE = "sendResp";
    public static final String CMD_GET_RESPONSE = "getResp";
    public static final String CMD_ACK = "ack";
    public static final String CMD_SEND_REJECT_RESPONSE = "sendRejResp";
    public static final String CMD_SEND_STATUS_RESPONSE = "sendStatusResp";
    public static final String CMD_GET_STATUS = "getStatus";
    public static final String CMD_GET_STATISTICS = "getStat";

    /**
     * Option names; code, desc, mtomAtts and largeAtts are also used as property keys in the .meta
     * output, so renaming one changes both the command line and the output format.
     */
    public static final String PARAM_NODE_ID = "nodeId";
    public static final String PARAM_ORIGINAL_MESSAGE_ID = "origMsgId";
    public static final String PARAM_MTOM_ATTACHMENTS = "mtomAtts";
    public static final String PARAM_LARGE_ATTACHMENTS = "largeAtts";
    public static final String PARAM_REQUEST_TYPE_SELECTOR = "rts";
    public static final String PARAM_CODE = "code";
    public static final String PARAM_DESCRIPTION = "desc";
    public static final String PARAM_BPM = "bpm";
    public static final String PARAM_EOL = "eol";
    public static final String PARAM_PERSONAL_SIGNATURE = "ps";
    public static final String PARAM_MAP = "map";
    public static final String PARAM_TEST_MESSAGE = "testMessage";

    /**
     * Set once in the constructor and used by every command in execute.
     */
    private Template template;

    /**
     * Every failure ends the process with exit status 1. Usage is printed only for a
     * ParseException that arrives after the tool object exists, such as an unknown command from
     * execute.
     */
    public static void main(String[] args) {
        Main tool = null;
        try {
            tool = new Main(args);
            tool.execute();
        } catch (ParseException pe) {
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

    /**
     * Argument parsing happens in the superclass constructor, before the template is built, so
     * commandLine is ready when execute runs.
     */
    private Main(String[] args) throws SMEVRuntimeException {
        super(args);
        GeoTemplateConfiguration geoConfig =
                ToolConfiguration.getDefault().getGeoTemplateConfiguration();
        // A geo template configuration, when the default configuration has one, takes precedence;
        // otherwise the plain template configuration is used.
        if (geoConfig != null) {
            template = Factory.getTemplateInstance(geoConfig);
        } else {
            template =
                    Factory.getTemplateInstance(ToolConfiguration.getDefault()
                            .getTemplateConfiguration());
        }
    }

    private void execute() throws Exception {
        // Absent options come back as null and are passed through to the template as such. Only
        // cmd is declared required in populateOptions.
        String cmd = commandLine.getOptionValue("cmd");
        String nodeId = commandLine.getOptionValue(PARAM_NODE_ID);
        String messageId = commandLine.getOptionValue("msgId");
        String txId = commandLine.getOptionValue("tid");
        String origMsgId = commandLine.getOptionValue(PARAM_ORIGINAL_MESSAGE_ID);
        String refMsgId = commandLine.getOptionValue("refMsgId");

        // Both attachment lists are resolved for every command, although only sendReq and sendResp
        // pass them on.
        List<File> mtomAttachments = getFileListOptionValue(PARAM_MTOM_ATTACHMENTS);
        List<File> largeAttachments = getFileListOptionValue(PARAM_LARGE_ATTACHMENTS);

        QName requestTypeSelector = getQNameOptionValue(PARAM_REQUEST_TYPE_SELECTOR);

        String replyTo = commandLine.getOptionValue("replyTo");

        SMEVMetadata metadata = null;
        SMEVMessage message = null;
        // Send branches fill metadata and leave message null; receive branches fill message and
        // leave metadata null. writeOutputData relies on this split to decide where the .meta
        // properties come from.
        if (cmd.equals(CMD_SEND_REQUEST)) {
            // sendReq must have a transaction id and an input file; fileToElement then turns the
            // input file into the XML content element.
            requireArgs("tid", "if");
            metadata =
                    template.sendRequestMessage(nodeId, messageId, txId, origMsgId, refMsgId,
                            getBPM(), getDateArg(PARAM_EOL),
                            fileToElement(getInputFile(commandLine)),
                            getPersonalSignature(), mtomAttachments, largeAttachments,
                            getMapArg(PARAM_MAP), getBooleanOption(PARAM_TEST_MESSAGE));
        } else if (cmd.equals(CMD_GET_REQUEST)) {
            message = template.getRequestMessage(requestTypeSelector, nodeId);
        } else if (cmd.equals(CMD_SEND_RESPONSE)) {
            requireArgs("replyTo", "if");
            metadata =
                    template.sendResponseMessage(messageId, replyTo, origMsgId, getBPM(),
                            fileToElement(getInputFile(commandLine)), getPersonalSignature(),
                            mtomAttachments, largeAttachments, getMapArg(PARAM_MAP));
        } else if (cmd.equals(CMD_GET_RESPONSE)) {
            message = template.getResponseMessage(requestTypeSelector, nodeId);
        } else if (cmd.equals(CMD_ACK)) {
            // Ack writes no output at all, so it returns before writeOutputData.
            requireArgs("msgId");
            template.ack(messageId);
            return;
        } else if (cmd.equals(CMD_SEND_REJECT_RESPONSE)) {
            // The reject code is passed as raw text, while sendStatusResp parses it as an integer
            // through getIntArg.
            requireArgs("replyTo", PARAM_CODE, PARAM_DESCRIPTION);
            metadata =
                    template.sendRejectResponseMessage(messageId, replyTo, origMsgId,
                            commandLine.getOptionValue(PARAM_CODE),
                            commandLine.getOptionValue(PARAM_DESCRIPTION), getBPM());
        } else if (cmd.equals(CMD_GET_STATUS)) {
            message = template.getStatusMessage(requestTypeSelector, nodeId);
        } else if (cmd.equals(CMD_SEND_STATUS_RESPONSE)) {
            requireArgs("replyTo", PARAM_CODE, PARAM_DESCRIPTION);
            metadata =
                    template.sendStatusResponseMessage(messageId, replyTo, origMsgId,
                            getIntArg(PARAM_CODE), commandLine.getOptionValue(PARAM_DESCRIPTION),
                            getMapArg(PARAM_MAP), getBPM());
        } else if (cmd.equals(CMD_GET_STATISTICS)) {
            // Statistics are written as plain text with no .meta output, so this branch also
            // returns early.
            writeOutput(statisticsToString(template.getIncomingQueueStatistics(nodeId)), null);
            return;
        } else {
            // Thrown as a ParseException so that main prints the usage before exiting.
            throw new ParseException("Неизвестная операция: " + cmd);
        }

        writeOutputData(message, metadata);
    }

    /**
     * Only the exact text "1" counts as true; "0", "true", any other value or an absent option all
     * give false.
     */
    private boolean getBooleanOption(String optionName) {
        return "1".equals(commandLine.getOptionValue(optionName));
    }

    /**
     * Returns null, not an empty list, when no bpm files are given, and otherwise one element per
     * file in the order listed.
     */
    private List<Element> getBPM() throws Exception {
        List<File> files = getFileListOptionValue(PARAM_BPM);
        if (files == null || files.isEmpty()) {
            return null;
        }

        List<Element> result = new ArrayList<>(files.size());
        for (File file : files) {
            result.add(fileToElement(file));
        }
        return result;
    }

    /**
     * Returns null when the ps option is absent; otherwise the named file is parsed as a single
     * XML element.
     */
    private Element getPersonalSignature() throws Exception {
        if (!commandLine.hasOption(PARAM_PERSONAL_SIGNATURE)) {
            return null;
        }
        File f = new File(commandLine.getOptionValue(PARAM_PERSONAL_SIGNATURE));
        return fileToElement(f);
    }

    private void writeOutputData(SMEVMessage message, SMEVMetadata metadata) throws IOException {
        // A received message supplies its own metadata; for send commands message is null and the
        // metadata returned by the template is used instead. If both are null, the properties stay
        // empty.
        Properties meta = metaDataToProps(message == null ? metadata : message.getSMEVMetadata());
        addAttachments(meta, message);

        // A null message, or a message without data, yields only the NO_MESSAGE marker plus the
        // .meta output.
        if (message != null && message.getData() != null) {
            BusinessStatus status = message.getData().getStatus();
            if (status != null) {
                // The business status is recorded in the .meta properties for every status,
                // including those the switch below writes nothing else for.
                meta.setProperty("business.status", status.toString());
                switch (status) {
                    case REQUEST:
                    case RESPONSE:
                        // Requests and responses write their content as the main output; the other
                        // statuses put their details into the .meta properties only.
                        writeOutput(message.getData().getContent(), null);
                        break;
                    case REJECT:
                        RejectResponseContent rrbc =
                                (RejectResponseContent) message.getData();
                        // Each reject overwrites the same two keys, so with several rejects the
                        // last non-null code and description win. For example, codes A then B
                        // leave code=B.
                        for (RejectResponseContent.Reject reject : rrbc.getRejects()) {
                            if (reject.getStatusCode() != null) {
                                meta.setProperty(PARAM_CODE, reject.getStatusCode().toString());
                            }
                            if (reject.getStatusDescription() != null) {
                                meta.setProperty(PARAM_DESCRIPTION, reject.getStatusDescription());
                            }
                        }
                        break;
                    case STATUS:
                        StatusResponseContent srbc =
                                (StatusResponseContent) message.getData();
                        // String.valueOf is used because the status code is read as a value to
                        // stringify, whereas the description is checked for null first.
                        meta.setProperty("statusCode", String.valueOf(srbc.getStatusCode()));
                        if (srbc.getStatusDescription() != null) {
                            meta.setProperty("statusDesc", srbc.getStatusDescription());
                        }
                        break;
                    default:
                        break;
                }
            }
            // Business-process metadata is written for any message that has data, whatever its
            // status, and also when the status is null.
            writeBPM(message.getData().getBusinessProcessMetadata());
        } else {
            writeOutput("NO_MESSAGE", null);
        }
        // The .meta output is written last on every path through this method.
        writeOutput(meta, ".meta");
    }

    /**
     * Writes nothing when the list is null. Each element gets its own suffix; the pre-increment
     * makes numbering start at one, so two elements produce .bpm1 and .bpm2.
     */
    private void writeBPM(List<Element> bpm) throws IOException {
        if (bpm == null) {
            return;
        }

        int index = 0;
        for (Element element : bpm) {
            writeOutput(element, ".bpm" + (++index));
        }
    }

    /**
     * Each value is checked for null before setProperty because Properties, being a Hashtable,
     * throws NullPointerException on null values.
     */
    private Properties metaDataToProps(SMEVMetadata metadata) {
        Properties result = new Properties();
        if (metadata == null) {
            return result;
        }

        MessageIdentity mi = metadata.getMessageIdentity();
        if (mi != null) {
            if (mi.getMessageId() != null) {
                result.setProperty("msgId", mi.getMessageId());
            }
            if (mi.getReferenceMessageId() != null) {
                result.setProperty("refMsgId", mi.getReferenceMessageId());
            }
            if (mi.getTransactionCode() != null) {
                result.setProperty("tid", mi.getTransactionCode());
            }
        }

        SMEVContext context = metadata.getSmevContext();
        if (context != null) {
            if (context.getReplyTo() != null) {
                result.setProperty("replyTo", context.getReplyTo());
            }
            if (context.getSmevStatus() != null) {
                result.setProperty("smev.status", context.getSmevStatus().toString());
            }

            // Error details are added only when the SMEV context is present.
            setExceptionDataToProps(context.getException(), result);
        }
        return result;
    }

    /**
     * A null exception, or one that is not an SMEVProcessingException, adds nothing, since
     * instanceof is false for both. Otherwise the code and message are always set, and the type of
     * the cause selects which extra keys are added.
     */
    private void setExceptionDataToProps(SMEVException smevException, Properties props) {
        if (smevException instanceof SMEVProcessingException) {
            SMEVProcessingException smevProcessingException =
                    (SMEVProcessingException) smevException;
            props.setProperty("smev.exception.code", smevProcessingException.getCode());
            props.setProperty("smev.exception.description", smevProcessingException.getMessage());

            Throwable exceptionCause = smevProcessingException.getCause();
            if (exceptionCause instanceof DestinationOverflowException) {
                DestinationOverflow destinationOverflow =
                        ((DestinationOverflowException) smevProcessingException.getCause())
                                .getFaultInfo();
                props.setProperty("smev.exception.destination.name",
                        destinationOverflow.getDestinationName());
                props.setProperty("smev.exception.message.broker.address",
                        destinationOverflow.getMessageBrokerAddress());
            } else if (exceptionCause instanceof BusinessDataTypeIsNotSupportedException) {
                BusinessDataTypeIsNotSupported faultInfo =
                        ((BusinessDataTypeIsNotSupportedException) exceptionCause).getFaultInfo();
                props.setProperty("smev.exception.root.element.local.name",
                        faultInfo.getRootElementLocalName());
                props.setProperty("smev.exception.root.element.namespace.URI",
                        faultInfo.getRootElementNamespaceURI());
            } else if (exceptionCause instanceof InvalidContentException) {
                InvalidContent faultInfo =
                        ((InvalidContentException) exceptionCause).getFaultInfo();
                // Validation errors are numbered from one. For example, two errors give the keys
                // error.1.value, error.1.position, error.2.value and error.2.position.
                int valErrCount = 1;
                for (ValidationError valErr : faultInfo.getValidationError()) {
                    props.setProperty("smev.exception.validation.error." + valErrCount + ".value",
                            valErr.getValue());
                    props.setProperty("smev.exception.validation.error." + valErrCount
                            + ".position", valErr.getErrorPosition());
                    valErrCount++;
                }

            } else if (exceptionCause instanceof QuoteLimitExceededException) {
                QuoteLimitExceeded faultInfo =
                        ((QuoteLimitExceededException) exceptionCause).getFaultInfo();
                // The long sizes are turned into decimal strings because Properties holds only
                // string values.
                props.setProperty("smev.exception.real.total.attachment.size", Long.valueOf(
                        faultInfo.getRealTotalAttachmentSize()).toString());
                props.setProperty("smev.exception.remaining.total.quote.size",
                        Long.valueOf(faultInfo.getRemainedTotalQuoteSize()).toString());
            } else if (exceptionCause instanceof SignatureVerificationFaultException) {
                props.setProperty("smev.exception.signature.fault",
                        ((SignatureVerificationFaultException) exceptionCause).getFaultInfo());
            }
        }
    }

    /**
     * Records attachment references in the .meta properties. MTOM attachments are listed by
     * attachment id and large attachments by the raw path of their content reference.
     */
    private void addAttachments(Properties meta, SMEVMessage message) {
        if (message == null || message.getData() == null
                || message.getData().getAttachments() == null) {
            return;
        }

        StringBuilder mtoms = new StringBuilder();
        StringBuilder large = new StringBuilder();

        // Values are joined with semicolons, the same separator the mtomAtts and largeAtts options
        // use for file lists. For example, ids a and b give "a;b". Attachments of any other type
        // are ignored.
        for (SMEVAttachment attachment : message.getData().getAttachments()) {
            if (attachment instanceof MTOMAttachment) {
                if (mtoms.length() > 0) {
                    mtoms.append(";");
                }
                mtoms.append(((MTOMAttachment) attachment).getAttachmentId());
            } else if (attachment instanceof LargeAttachment) {
                if (large.length() > 0) {
                    large.append(";");
                }
                large.append(((LargeAttachment) attachment).getContentRef().getRawPath());
            }
        }

        // A key is set only when at least one attachment of that kind was found, so an empty list
        // leaves the key out entirely.
        if (mtoms.length() > 0) {
            meta.setProperty(PARAM_MTOM_ATTACHMENTS, mtoms.toString());
        }

        if (large.length() > 0) {
            meta.setProperty(PARAM_LARGE_ATTACHMENTS, large.toString());
        }
    }

    /**
     * Builds one "key = value" line per entry, in the map's iteration order, with newlines only
     * between entries. An empty map gives an empty string.
     */
    private String statisticsToString(Map<String, Long> statistics) {
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, Long> entry : statistics.entrySet()) {
            if (result.length() > 0) {
                result.append("\n");
            }
            result.append(entry.getKey()).append(" = ").append(entry.getValue());
        }
        return result.toString();
    }

    private String statisticsToString2(Map<String, Map<String, Long>> statistics) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Map<String, Long>> entry : statistics.entrySet()) {
            if (builder.length() > 0) {
                builder.append("\n");
            }
            builder.append(entry.getKey()).append(":\n");
            builder.append(statisticsToString(entry.getValue()));
        }
        return builder.toString();
    }

    /** {@inheritDoc} */
    @Override
    @SuppressWarnings("static-access")
    protected void populateOptions(Options options) {
        // The description lists every command constant in the same order as the placeholders, so
        // adding a command means updating both the format text and the argument list.
        String cmdDesc =
                String.format(
                        "Выполняемая операция. Возможные значения: %s - отправка запроса, %s - получение запроса, %s - отправка ответа, %s - получение ответа, %s - подтверждение получения сообщения, %s - отклонение запроса, %s - получение статуса, %s - отправка ответа со статусом, %s - получение статистики",
                        CMD_SEND_REQUEST, CMD_GET_REQUEST, CMD_SEND_RESPONSE, CMD_GET_RESPONSE,
                        CMD_ACK, CMD_SEND_REJECT_RESPONSE, CMD_GET_STATUS,
                        CMD_SEND_STATUS_RESPONSE, CMD_GET_STATISTICS);
        // cmd is the only option marked required; every other option is optional at parse time and
        // is enforced per command by requireArgs in execute.
        Option cmd =
                Option.builder("cmd").hasArg().required().argName("тип операции").desc(cmdDesc)
                        .build();
        options.addOption(cmd);

        Option inputFile =
                Option.builder("if").hasArg().argName("имя файла")
                        .desc("Путь к входному файлу с содержанием сообщения").build();
        options.addOption(inputFile);

        Option outputFile =
                Option.builder("of").hasArg().argName("имя файла")
                        .desc("Путь к выходному файлу").build();
        options.addOption(outputFile);

        Option transactionId =
                Option.builder("tid").hasArg().argName("идентификатор")
                        .desc("Идентификатор транзакции").build();
        options.addOption(transactionId);

        Option nodeId =
                Option.builder(PARAM_NODE_ID).hasArg().argName("идентификатор")
                        .desc("идентификатор узла").build();
        options.addOption(nodeId);

        Option msgId =
                Option.builder("msgId").hasArg().argName("идентификатор")
                        .desc("идентификатор сообщения").build();
        options.addOption(msgId);

        Option origMsgId =
                Option.builder(PARAM_ORIGINAL_MESSAGE_ID).hasArg().argName("идентификатор")
                        .desc("Идентификатор сообщения, в ответ на которое отсылается текущее")
                        .build();
        options.addOption(origMsgId);

        Option refMsgId =
                Option.builder("refMsgId").hasArg().argName("идентификатор")
                        .desc("Идентификатор изначального сообщения").build();
        options.addOption(refMsgId);

        Option mtomAtts =
                Option.builder(PARAM_MTOM_ATTACHMENTS).hasArg().argName("список файлов")
                        .desc("Файлы вложений, разделенные точкой с запятой").build();
        options.addOption(mtomAtts);

        Option largeAtts =
                Option.builder(PARAM_LARGE_ATTACHMENTS).hasArg().argName("список файлов")
                        .desc("Файлы вложений большого размера, разделенные точкой с запятой")
                        .build();
        options.addOption(largeAtts);

        Option rts =
                Option.builder(PARAM_REQUEST_TYPE_SELECTOR).hasArg().argName("имя")
                        .desc("Квалифицированное имя XML получаемого запроса").build();
        options.addOption(rts);

        Option replyTo =
                Option.builder("replyTo").hasArg().argName("идентификатор")
                        .desc("Адрес получателя ответа").build();
        options.addOption(replyTo);

        Option code =
                Option.builder(PARAM_CODE).hasArg().argName("код")
                        .desc("Код-причина отклонения запроса").build();
        options.addOption(code);

        Option description =
                Option.builder(PARAM_DESCRIPTION).hasArg().argName("описание")
                        .desc("Описание причины отклонения запроса").build();
        options.addOption(description);

        Option bpm =
                Option.builder(PARAM_BPM).hasArg().argName("список файлов")
                        .desc("Файлы с бизнес-метаданными, разделенные точкой с запятой").build();
        options.addOption(bpm);

        // The expected text format is dd.MM.yyyy HH:mm:ss; the value is converted by getDateArg in
        // execute.
        Option eol =
                Option.builder(PARAM_EOL).hasArg().argName("дата")
                        .desc("Дата завершения обслуживания в формате ДД.ММ.ГГГГ ЧЧ:ММ:СС")
                        .build();
        options.addOption(eol);

        Option ps =
                Option.builder(PARAM_PERSONAL_SIGNATURE).hasArg().argName("имя файла")
                        .desc("Путь к файлу с персональной подписью").build();
        options.addOption(ps);

        Option map =
                Option.builder(PARAM_MAP).hasArg().argName("имя файла")
                        .desc("Путь к файлу с дополнительными свойствами").build();
        options.addOption(map);
        // Read through getBooleanOption, where only the value 1 marks a test message.
        Option testMessage =
                Option.builder(PARAM_TEST_MESSAGE).hasArg().argName("1 или 0")
                        .desc("Признак тестового сообщения").build();
        options.addOption(testMessage);
    }

    /** {@inheritDoc} */
    @Override
    protected String getHelpFooter() {
        // For each command, the options before the brackets are the same ones execute checks with
        // requireArgs. A change to those checks should be mirrored here so the help text stays
        // accurate.
        StringBuilder footer = new StringBuilder();

        footer.append("Возможные параметры для команд:\n");
        footer.append("-cmd ").append(CMD_SEND_REQUEST).append(": -")
                .append("tid").append(" -").append("if")
                .append(" [-").append(PARAM_NODE_ID).append(" -").append("msgId")
                .append(" -").append(PARAM_ORIGINAL_MESSAGE_ID).append(" -")
                .append("refMsgId").append(" -").append(PARAM_BPM)
                .append(" -").append(PARAM_EOL).append(" -").append(PARAM_PERSONAL_SIGNATURE)
                .append(" -").append(PARAM_MTOM_ATTACHMENTS).append(" -")
                .append(PARAM_LARGE_ATTACHMENTS).append(" -")
                .append(PARAM_MAP).append(" -")
                .append(PARAM_TEST_MESSAGE)
                .append("]\n");

        footer.append("-cmd ").append(CMD_GET_REQUEST).append(": [-").append(PARAM_NODE_ID)
                .append(" -").append(PARAM_REQUEST_TYPE_SELECTOR).append("]\n");
        footer.append("-cmd ").append(CMD_SEND_RESPONSE).append(": -").append("replyTo")
                .append(" -").append("if").append(" [-").append("msgId")
                .append(" -").append(PARAM_ORIGINAL_MESSAGE_ID).append(" -")
                .append(PARAM_BPM).append(" -").append(PARAM_PERSONAL_SIGNATURE)
                .append(" -").append(PARAM_MTOM_ATTACHMENTS).append(" -")
                .append(PARAM_LARGE_ATTACHMENTS).append(" -")
                .append(PARAM_MAP)
                .append("]\n");

        footer.append("-cmd ").append(CMD_GET_RESPONSE).append(": [-")
                .append(PARAM_NODE_ID).append(" -").append(PARAM_REQUEST_TYPE_SELECTOR)
                .append("]\n");
        footer.append("-cmd ").append(CMD_ACK).append(": -").append("msgId")
                .append("\n");
        footer.append("-cmd ").append(CMD_SEND_REJECT_RESPONSE).append(": -")
                .append("replyTo").append(" -").append(PARAM_CODE).append(" -")
                .append(PARAM_DESCRIPTION).append(" [-").append("msgId")
                .append(" -").append(PARAM_ORIGINAL_MESSAGE_ID).append(" -")
                .append(PARAM_BPM).append("]\n");
        footer.append("-cmd ").append(CMD_GET_STATUS).append(": [-").append(PARAM_NODE_ID)
                .append(" -").append(PARAM_REQUEST_TYPE_SELECTOR)
                .append("]\n");
        footer.append("-cmd ").append(CMD_SEND_STATUS_RESPONSE).append(": -")
                .append("replyTo").append(" -").append(PARAM_CODE).append(" -")
                .append(PARAM_DESCRIPTION).append(" [-").append("msgId")
                .append(" -").append(PARAM_ORIGINAL_MESSAGE_ID).append(" -")
                .append(PARAM_BPM).append(" -")
                .append(PARAM_MAP)
                .append("]\n");

        footer.append("-cmd ").append(CMD_GET_STATISTICS).append(": [-")
                .append(PARAM_NODE_ID).append("]\n");

        footer.append("[...] - необязательные параметры");

        return footer.toString();
    }
}
