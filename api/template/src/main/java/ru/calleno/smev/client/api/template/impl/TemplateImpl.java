package ru.calleno.smev.client.api.template.impl;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;

import ru.calleno.smev.client.api.factory.Factory;
import ru.calleno.smev.client.api.services.identification.IdentityService;
import ru.calleno.smev.client.api.services.signature.Signer;
import ru.calleno.smev.client.api.services.template.LargeAttachmentTemplate;
import ru.calleno.smev.client.api.services.template.MTOMAttachmentTemplate;
import ru.calleno.smev.client.api.services.template.Template;
import ru.calleno.smev.client.api.services.template.WSTemplate;
import ru.calleno.smev.client.api.services.template.configuration.GeoTemplateConfiguration;
import ru.calleno.smev.client.api.services.template.configuration.TemplateConfiguration;
import ru.calleno.smev.client.api.services.transport.LargeAttachmentTransport;
import ru.calleno.smev.client.api.signature.impl.SignerFactory;
import ru.calleno.smev.client.api.types.exception.SMEVException;
import ru.calleno.smev.client.api.types.exception.SMEVRuntimeException;
import ru.calleno.smev.client.api.types.message.SMEVMessage;
import ru.calleno.smev.client.api.types.message.attachment.SMEVAttachment;
import ru.calleno.smev.client.api.types.message.business.data.BusinessContent;
import ru.calleno.smev.client.api.types.message.business.data.request.RequestContent;
import ru.calleno.smev.client.api.types.message.business.data.response.RejectResponseContent;
import ru.calleno.smev.client.api.types.message.business.data.response.ResponseContent;
import ru.calleno.smev.client.api.types.message.business.data.response.StatusResponseContent;
import ru.calleno.smev.client.api.types.message.system.SMEVMetadata;
import ru.calleno.smev.client.api.types.message.system.processing.ProcessingInformation;
import ru.calleno.smev.client.api.types.message.system.processing.QueryInformation;
import ru.calleno.smev.client.api.types.message.system.processing.RequestInformation;
import ru.calleno.smev.client.api.types.message.system.processing.ResponseInformation;
import ru.calleno.smev.client.api.util.Utils;

/**
 * Client facade that builds SMEV messages from plain arguments and hands them to the WS template
 * for send, receive, acknowledge and queue statistics.
 */
public class TemplateImpl implements Template {



    private static final Logger logger = LoggerFactory.getLogger(TemplateImpl.class);

    private Signer signer;
    private IdentityService identificationService;
    private MTOMAttachmentTemplate mtomAttachmentTemplate;
    private LargeAttachmentTemplate largeAttachmentTemplate;
    private WSTemplate wsTemplate;
    /**
     * Package-private and null unless a large-attachment transport is configured.
     */
    LargeAttachmentTransport largeAttachmentTransport;

    /**
     * Конструктор для создания клиента СМЭВ
     * @param templateConfiguration конфигурация клиента
     * @param cert  хранилище для проверки/шифрования подписи
     * @param privateKey хранилище для подписи
     * @param pass  пароль к хранилищам
     * @throws SMEVRuntimeException
     */
    public  TemplateImpl(TemplateConfiguration templateConfiguration, String cert,String privateKey, String pass) throws SMEVRuntimeException {
        // The signer comes first because every template built below is given it.
        signer =SignerFactory.getSigner(templateConfiguration.getSignerConfig(), cert, privateKey, pass);
        identificationService = Factory.getIdentityGeneratorInstance(templateConfiguration.getIdentityConfig());
        if (templateConfiguration.getLargeAttachmentTransportConfig()!= null){
            logger.debug("Инициализируем шаблон загрузки больших файлов");
            // largeAttachmentTransport stays null when no large-attachment transport is
            // configured, and that null is still handed to the large-attachment template and the
            // WS template below.
            largeAttachmentTransport = Factory.getLargeAttachmentTransportInstance(templateConfiguration.getLargeAttachmentTransportConfig());
        }
        // Must run after signer, identificationService and the optional transport are set, because
        // it receives all three.
        largeAttachmentTemplate = Factory.getLargeAttachmentTemplateInstance(signer,identificationService,largeAttachmentTransport);
        mtomAttachmentTemplate = Factory.getMTOMAttachmentTemplateInstance(signer,identificationService);

        // The validator, mapper, transport and exception mapper are built here and not kept as
        // fields, so the WS template is their only holder.
        wsTemplate = Factory.getWsTemplateInstance(signer,
                Factory.getValidatorInstance(templateConfiguration.getValidatorConfig()),
                Factory.getMessageMapperInstance(templateConfiguration.getMessageGenerationConfig()),
                Factory.getMessageTransportInstance(templateConfiguration.getMessageTransportConfiguration()),
                Factory.getExceptionMapperInstance(templateConfiguration.getMessageGenerationConfig()),
                largeAttachmentTransport,templateConfiguration);

    }

    /**
     * Конструктор для создания клиента СМЭВ
     * @param templateConfiguration конфигурация клиента
     * @param cert  хранилище для проверки/шифрования подписи
     * @param privateKey хранилище для подписи
     * @param pass  пароль к хранилищам
     * @throws SMEVRuntimeException
     */
    public  TemplateImpl(GeoTemplateConfiguration templateConfiguration, String cert,String privateKey, String pass) throws SMEVRuntimeException {
        // Same construction order as the other constructor: signer and identity service before the
        // templates that take them.
        signer =SignerFactory.getSigner(templateConfiguration.getSignerConfig(), cert, privateKey, pass);
        identificationService = Factory.getIdentityGeneratorInstance(templateConfiguration.getIdentityConfig());
        if (templateConfiguration.getLargeAttachmentTransportConfig()!= null){
            logger.debug("Инициализируем шаблон загрузки больших файлов");
            // Same rule as the other constructor: without a large-attachment transport config the
            // field stays null and null is passed on.
            largeAttachmentTransport = Factory.getLargeAttachmentTransportInstance(templateConfiguration.getLargeAttachmentTransportConfig());
        }
        largeAttachmentTemplate = Factory.getLargeAttachmentTemplateInstance(signer,identificationService,largeAttachmentTransport);
        mtomAttachmentTemplate = Factory.getMTOMAttachmentTemplateInstance(signer,identificationService);

        wsTemplate = Factory.getWsTemplateInstance(signer,
                Factory.getValidatorInstance(templateConfiguration.getValidatorConfig()),
                Factory.getMessageMapperInstance(templateConfiguration.getMessageGenerationConfig()),
                Factory.getMessageTransportInstance(templateConfiguration.getGeoMessageTransportConfiguration()),
                Factory.getExceptionMapperInstance(templateConfiguration.getMessageGenerationConfig()),
                largeAttachmentTransport,templateConfiguration);

    }

    /**
     * Метод отправки запроса.
     * @param nodeId адрес системы
     * @param messageId указатель на заранее созданный messageId (если null, создается автоматически) (id сообщения)
     * @param transactionCode код транзакции
     * @param originalMessageId id первого запроса в серии
     * @param referenceMessageId referenceMessageId, если не задан или messageId создается автоматически, в него вносится messageId.
     * @param bpm контекст
     * @param eol время жизни запроса
     * @param content данные
     * @param personalSignature отцепленная подпись
     * @param mtomAttachments список вложений
     * @param largeAttachments список больших вложений
     * @param extendedProps расширенные параметры
     * @param testMessage признак тестового сообщения
     * @throws SMEVException
     */
    public SMEVMetadata sendRequestMessage(String nodeId,
                                           String messageId,
                                           String transactionCode,
                                           String originalMessageId,
                                           String referenceMessageId,
                                           List<Element> bpm,
                                           Date eol,
                                           Element content,
                                           Element personalSignature,
                                           List<File> mtomAttachments,
                                           List<File> largeAttachments,
                                           Map<String,String>extendedProps, boolean testMessage) throws SMEVException {

        // A null messageId gets a generated UUID from the identity service.
        if (messageId == null) {
            logger.info("Создаем messageId");
            messageId = identificationService.generateUUID();
            // A generated id also replaces any caller-supplied referenceMessageId, so a reference
            // id passed together with a null messageId is ignored and the message refers to
            // itself.
            referenceMessageId = messageId;
        }else if (referenceMessageId == null){
            logger.info("ReferenceId=MessageId");
            referenceMessageId=messageId;
        }
        //Формируем сообщение
        SMEVMetadata.MessageIdentity messageIdentity = new SMEVMetadata.MessageIdentity(messageId, referenceMessageId, transactionCode);
        // A null eol is passed through as a null timestamp rather than converted.
        ProcessingInformation processingInformation = new RequestInformation(eol != null ? Utils.getXmlTimestamp(eol):null,nodeId, testMessage);
        SMEVMetadata smevMetadata = new SMEVMetadata(messageIdentity, processingInformation);

        List<SMEVAttachment> smevAttachments = new ArrayList<>();

        logger.debug("Добавляем MTOM приложения");
        // MTOM attachments are added before large ones, so the combined list keeps that order: all
        // MTOM entries first, then the large ones.
        smevAttachments.addAll(mtomAttachmentTemplate.createAttachments(mtomAttachments));
        logger.debug("Добавляем ftp приложения");
        smevAttachments.addAll(largeAttachmentTemplate.createAttachments(largeAttachments));

        // The request content takes the combined attachment list and the bpm context along with
        // the data and detached signature.
        BusinessContent businessData = new RequestContent(content, personalSignature, smevAttachments,bpm);

        logger.debug("Создаем сообщение");
        SMEVMessage smevMessage = new SMEVMessage(smevMetadata, businessData);

        logger.debug("Посылаем сообщение");
        return wsTemplate.send(smevMessage);

    }

    /**
     * Метод ответа на запрос.
     * @param messageId указатель на заранее созданный messageId или null если необходим автоматический
     * @param replyToAddress адрес ответа из реквеста либо null
     * @param originalMessageId id запроса
     * @param bpm контекст
     * @param content данные
     * @param personalSignature отцепленная подпись
     * @param mtomAttachments список вложений
     * @param largeAttachments список больших вложений
     * @param extendedProps расширенные параметры
     * @throws SMEVException
     */
    public SMEVMetadata sendResponseMessage(String messageId,
                                            String replyToAddress,
                                            String originalMessageId,
                                            List<Element> bpm,
                                            Element content,
                                            Element personalSignature,
                                            List<File> mtomAttachments,
                                            List<File> largeAttachments,
                                            Map<String,String>extendedProps
    ) throws SMEVException {
        // A null messageId gets a generated UUID; there is no reference id to fill for responses.
        if (messageId == null) {
            logger.info("Создаем messageId");
            messageId = identificationService.generateUUID();

        }
        //Формируем сообщение
        SMEVMetadata.MessageIdentity messageIdentity = new SMEVMetadata.MessageIdentity(messageId, null, null);
        ProcessingInformation processingInformation = new ResponseInformation(originalMessageId,replyToAddress);
        SMEVMetadata smevMetadata = new SMEVMetadata(messageIdentity, processingInformation);

        List<SMEVAttachment> smevAttachments = new ArrayList<>();

        logger.debug("Добавляем MTOM приложения");
        smevAttachments.addAll(mtomAttachmentTemplate.createAttachments(mtomAttachments));
        logger.debug("Добавляем ftp приложения");
        smevAttachments.addAll(largeAttachmentTemplate.createAttachments(largeAttachments));

        // Response content is built the same way as request content, with the combined MTOM and
        // large attachment list.
        BusinessContent businessData = new ResponseContent(content, personalSignature, smevAttachments,bpm);

        logger.debug("Создаем сообщение");
        SMEVMessage smevMessage = new SMEVMessage(smevMetadata, businessData);

        logger.debug("Посылаем сообщение");
        return wsTemplate.send(smevMessage);
    }

    /**
     * Метод формирования ответа об отказе.
     * @param messageId указатель на заранее созданный messageId или null если необходим автоматический
     * @param replyToAddress адрес ответа из реквеста либо null
     * @param originalMessageId id запроса
     * @param code код отказа
     * @param description описание отказа
     * @param bpm контекст
     * @throws SMEVException
     */
    public SMEVMetadata sendRejectResponseMessage(String messageId,
                                                  String replyToAddress,
                                                  String originalMessageId,
                                                  String code,
                                                  String description,
                                                  List<Element> bpm) throws SMEVException {
        // A null messageId gets a generated UUID, as for other responses.
        if (messageId == null) {
            logger.info("Создаем messageId");
            messageId = identificationService.generateUUID();

        }
        //Формируем сообщение
        SMEVMetadata.MessageIdentity messageIdentity = new SMEVMetadata.MessageIdentity(messageId, null, null);
        ProcessingInformation processingInformation = new ResponseInformation(originalMessageId,replyToAddress);
        SMEVMetadata smevMetadata = new SMEVMetadata(messageIdentity, processingInformation);
        // The string code is converted before the content is built, so any failure from fromValue
        // happens before a message is sent.
        RejectResponseContent.RejectCode rejectCode =  RejectResponseContent.RejectCode.fromValue(code);

        RejectResponseContent businessData = new RejectResponseContent(bpm);
        // The reject content is created from bpm alone and then receives one code and description
        // pair through add.
        businessData.add(rejectCode, description);

        logger.debug("Создаем сообщение");
        SMEVMessage smevMessage = new SMEVMessage(smevMetadata, businessData);

        logger.debug("Посылаем сообщение");
        return wsTemplate.send(smevMessage);
    }

    /**
     * Метод формирования ответа на запрос в работе
     * @param messageId указатель на заранее созданный messageId или null если необходим автоматический
     * @param replyToAddress адрес ответа из реквеста либо null
     * @param originalMessageId id запроса
     * @param code код статуса
     * @param description расшифровка
     * @param headers набор расширенных даннных
     * @param bpm контекст
     * @throws SMEVException
     */
    public SMEVMetadata sendStatusResponseMessage(String messageId,
                                                  String replyToAddress,
                                                  String originalMessageId,
                                                  int code,
                                                  String description,
                                                  Map<String,String> headers,
                                                  List<Element> bpm) throws SMEVException {
        // A null messageId gets a generated UUID, as for other responses.
        if (messageId == null) {
            logger.info("Создаем messageId");
            messageId = identificationService.generateUUID();

        }
        //Формируем сообщение
        SMEVMetadata.MessageIdentity messageIdentity = new SMEVMetadata.MessageIdentity(messageId, null, null);
        ProcessingInformation processingInformation = new ResponseInformation(originalMessageId,replyToAddress);
        SMEVMetadata smevMetadata = new SMEVMetadata(messageIdentity, processingInformation);


        // The numeric code, description and headers go unchanged into the status content.
        BusinessContent meta = new StatusResponseContent(code, description,headers,bpm);

        logger.debug("Создаем сообщение");
        SMEVMessage smevMessage = new SMEVMessage(smevMetadata, meta);

        logger.debug("Посылаем сообщение");
        return wsTemplate.send(smevMessage);
    }

    /**
     * Метод получения следующего запроса.
     * @param requestTypeSelector селектор однотипных запросов (null если нужно получить все запросы)
     * @param nodeId запрос адрес системы (null если адрес не важен)
     * @throws SMEVException
     */
    public SMEVMessage getRequestMessage(QName requestTypeSelector, String nodeId) throws SMEVException {
        // Request, status and response retrieval differ only in this type value.
        ProcessingInformation.Type type = ProcessingInformation.Type.REQUEST;

        logger.debug("Создаем запрос");
        QueryInformation queryInformation = new QueryInformation(nodeId,
                requestTypeSelector == null ? null : requestTypeSelector.getNamespaceURI(),
                requestTypeSelector == null ? null : requestTypeSelector.getLocalPart(),
                type);

        logger.debug("Посылаем сообщение");
        return wsTemplate.get(queryInformation);
    }

    /**
     * Метод получения следующего статуса.
     * @param requestTypeSelector селектор однотипных запросов (null если нужно получить все статусы)
     * @param nodeId запрос адрес системы (null если адрес не важен)
     * @throws SMEVException
     */
    public SMEVMessage getStatusMessage(QName requestTypeSelector, String nodeId) throws SMEVException {
        // Selects status messages; otherwise identical to request and response retrieval.
        ProcessingInformation.Type type = ProcessingInformation.Type.STATUS;

        logger.debug("Создаем запрос");
        QueryInformation queryInformation = new QueryInformation(nodeId,
                requestTypeSelector == null ? null : requestTypeSelector.getNamespaceURI(),
                requestTypeSelector == null ? null : requestTypeSelector.getLocalPart(),
                type);

        logger.debug("Получаем сообщение");
        return wsTemplate.get(queryInformation);
    }

    /**
     * Метод получения следующего ответа.
     * @param requestTypeSelector селектор однотипных ответов (null если нужно получить все ответы)
     * @param nodeId запрос адрес системы (null если адрес не важен)
     * @throws SMEVException
     */
    public SMEVMessage getResponseMessage(QName requestTypeSelector, String nodeId) throws SMEVException {
        // Selects response messages; otherwise identical to request and status retrieval.
        ProcessingInformation.Type type = ProcessingInformation.Type.RESPONSE;


        logger.debug("Создаем запрос");
        QueryInformation queryInformation = new QueryInformation(nodeId,
                requestTypeSelector == null ? null : requestTypeSelector.getNamespaceURI(),
                requestTypeSelector == null ? null : requestTypeSelector.getLocalPart(),
                type);

        logger.debug("Получаем сообщение");
        return wsTemplate.get(queryInformation);
    }

    /**
     * Метод удаления сообщения из очереди
     * @param messageId id сообщения которое нужно удалить
     * @throws SMEVException
     */
    public void ack(String messageId) throws SMEVException {
        logger.debug("Создаем запрос");

        // Acknowledgement needs only the message id: reference id, transaction code and processing
        // information are all null.
        SMEVMetadata smevMetadata = new SMEVMetadata(new SMEVMetadata.MessageIdentity(messageId, null, null), null);

        logger.debug("Посылаем сообщение");
        wsTemplate.ack(smevMetadata,true);
    }

    /**
     * Метод получения статистики очереди.
     * @param nodeId адрес системы
     * @throws SMEVException
     */
    public Map<String, Long> getIncomingQueueStatistics(String nodeId) throws SMEVException {


        logger.debug("Получаем сообщение");
        // The map is returned exactly as the WS template produces it.
        return wsTemplate.getIncomingQueueStatistics(nodeId);
    }
}
