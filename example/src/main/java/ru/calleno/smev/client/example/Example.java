/*
 * Runs one round trip against local services. It builds a configuration and creates the signer,
 * identity generator, large-attachment transport and templates from it through Factory. It then
 * sends a request carrying one MTOM and one large attachment, fetches a request, prints each
 * attachment saved for it, and acknowledges it. The order matters: attachment files are read from
 * STORAGE only after get has returned, and ack comes last, so an exception while reading leaves
 * the received message unacknowledged.
 */
package ru.calleno.smev.client.example;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

import ru.calleno.smev.client.api.factory.Factory;
import ru.calleno.smev.client.api.identification.configuration.IdentityConfigurationImpl;
import ru.calleno.smev.client.api.message.configuration.MessageMapperConfigurationImpl;
import ru.calleno.smev.client.api.services.identification.IdentityService;
import ru.calleno.smev.client.api.services.signature.Signer;
import ru.calleno.smev.client.api.services.template.AttachmentDownloadTemplate;
import ru.calleno.smev.client.api.services.template.LargeAttachmentTemplate2;
import ru.calleno.smev.client.api.services.template.MTOMAttachmentTemplate2;
import ru.calleno.smev.client.api.services.template.WSTemplate;
import ru.calleno.smev.client.api.services.template.configuration.WSTemplateConfiguration2;
import ru.calleno.smev.client.api.services.transport.LargeAttachmentTransport;
import ru.calleno.smev.client.api.signature.configuration.SignerConfigurationImpl;
import ru.calleno.smev.client.api.template.configuration.LargeAttachmentTransportConfigurationImpl;
import ru.calleno.smev.client.api.template.configuration.WSConfigurationImpl;
import ru.calleno.smev.client.api.template.impl.MessageIdAttachmentDownloadTemplateImpl;
import ru.calleno.smev.client.api.transport.configuration.MessageTransportConfigurationImpl;
import ru.calleno.smev.client.api.types.message.SMEVMessage;
import ru.calleno.smev.client.api.types.message.attachment.LargeAttachment;
import ru.calleno.smev.client.api.types.message.attachment.MTOMAttachment;
import ru.calleno.smev.client.api.types.message.attachment.SMEVAttachment;
import ru.calleno.smev.client.api.types.message.business.data.request.RequestContent;
import ru.calleno.smev.client.api.types.message.system.SMEVMetadata;
import ru.calleno.smev.client.api.types.message.system.processing.ProcessingInformation;
import ru.calleno.smev.client.api.types.message.system.processing.QueryInformation;
import ru.calleno.smev.client.api.types.message.system.processing.RequestInformation;

/**
 * Пример вызовов библиотеки: вложения из памяти, WSTemplate напрямую и загрузка вложений в папку
 * по идентификатору сообщения. Работает с заглушками stubs/smev на этой машине.
 */
public final class Example {

    /**
     * The namespace and the name Query match both the element built by content() and the query
     * passed to get.
     */
    private static final String NAMESPACE = "urn://example/query/1.0";
    /**
     * A relative path, resolved against the working directory; received attachments are looked up
     * under STORAGE/<message id>.
     */
    private static final File STORAGE = new File("storage/example");

    /**
     * Конфигурация шаблона, которая задает свой шаблон загрузки вложений.
     */
    private static final class Configuration extends WSConfigurationImpl implements WSTemplateConfiguration2 {
        /**
         * Created once per Configuration, so every call to downloadTemplate returns this same
         * instance, and it writes under the same STORAGE root that main reads from.
         */
        private final AttachmentDownloadTemplate downloadTemplate = new MessageIdAttachmentDownloadTemplateImpl(STORAGE);

        Configuration() {
            // Arguments are positional: the message transport takes a WSDL address and a timeout
            // of 60000, and the large-attachment transport address is in host:port form, here port
            // 2121 on localhost.
            super(new IdentityConfigurationImpl(),
                    new SignerConfigurationImpl("JCP", "client", "client", "changeit"), null,
                    new MessageTransportConfigurationImpl("http://localhost:7575/smev?wsdl", 60000),
                    new MessageMapperConfigurationImpl(),
                    new LargeAttachmentTransportConfigurationImpl("localhost:2121", "smev", "smev", 3),
                    null, true, false, false, false, false);
        }

        @Override
        public AttachmentDownloadTemplate downloadTemplate() {
            return downloadTemplate;
        }
    }

    public static void main(String[] args) throws Exception {
        final Configuration config = new Configuration();
        final Signer signer = Factory.getSignerInstance(config.getSignerConfig());
        final IdentityService identity = Factory.getIdentityGeneratorInstance(config.getIdentityConfig());
        // The one transport instance goes to both the WS template and the large-attachment
        // template.
        final LargeAttachmentTransport largeTransport =
                Factory.getLargeAttachmentTransportInstance(config.getLargeAttachmentTransportConfig());
        final WSTemplate wsTemplate = Factory.getWsTemplateInstance(signer,
                Factory.getValidatorInstance(config.getValidatorConfig()),
                Factory.getMessageMapperInstance(config.getMessageGenerationConfig()),
                Factory.getMessageTransportInstance(config.getMessageTransportConfiguration()),
                Factory.getExceptionMapperInstance(config.getMessageGenerationConfig()),
                largeTransport, config);
        // The casts are needed because createAttachment(name, type, bytes) is called through the 2
        // interfaces; a factory result that does not implement them throws ClassCastException
        // here.
        final MTOMAttachmentTemplate2 mtomTemplate =
                (MTOMAttachmentTemplate2) Factory.getMTOMAttachmentTemplateInstance(signer, identity);
        final LargeAttachmentTemplate2 largeTemplate =
                (LargeAttachmentTemplate2) Factory.getLargeAttachmentTemplateInstance(signer, identity, largeTransport);

        // Запрос с двумя вложениями из памяти: MTOM и большим (оно загружается на FTP при отправке)
        final List<SMEVAttachment> attachments = new ArrayList<>();
        // The text is encoded as UTF-8, matching the UTF-8 decoding used when the saved files are
        // printed.
        attachments.add(mtomTemplate.createAttachment("note.txt", "text/plain",
                "Вложение MTOM".getBytes(StandardCharsets.UTF_8)));
        attachments.add(largeTemplate.createAttachment("report.txt", "text/plain",
                "Большое вложение".getBytes(StandardCharsets.UTF_8)));

        // The one generated id fills both identifier slots of MessageIdentity.
        final String messageId = identity.generateUUID();
        final SMEVMessage request = new SMEVMessage(
                new SMEVMetadata(new SMEVMetadata.MessageIdentity(messageId, messageId, "example"),
                        new RequestInformation(null, null, false)),
                new RequestContent(content(), null, attachments, null));
        wsTemplate.send(request);
        System.out.println("Отправлен запрос " + messageId);

        // Получение: вложения сохраняются шаблоном загрузки в папку с именем id сообщения
        final SMEVMessage received = wsTemplate.get(
                new QueryInformation(null, NAMESPACE, "Query", ProcessingInformation.Type.REQUEST));
        // The folder name comes from the received message's own id rather than from messageId.
        final String receivedId = received.getSMEVMetadata().getMessageIdentity().getMessageId();
        System.out.println("Получен запрос " + receivedId);
        final File folder = new File(STORAGE, receivedId);
        for (SMEVAttachment attachment : received.getData().getAttachments()) {
            // Every attachment that is not MTOM is cast to LargeAttachment, so any other type
            // throws ClassCastException. MTOM files are found by attachment id, large ones by the
            // raw, still percent-encoded path of their content URI, taken relative to the folder.
            final File saved = attachment instanceof MTOMAttachment
                    ? new File(folder, ((MTOMAttachment) attachment).getAttachmentId())
                    : new File(folder, ((LargeAttachment) attachment).getContentRef().getRawPath());
            // Each file is read fully into memory before printing.
            System.out.println(saved.getPath() + ": "
                    + new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        }

        // Reached only if every attachment file was found and read.
        wsTemplate.ack(received.getSMEVMetadata(), true);
        System.out.println("Получение подтверждено");
    }

    private static Element content() throws Exception {
        final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        // The prefixed name q:Query binds to NAMESPACE because the factory is namespace-aware; the
        // element belongs to a fresh document but is not appended to it.
        final Element query = factory.newDocumentBuilder().newDocument().createElementNS(NAMESPACE, "q:Query");
        query.setTextContent("Пример");
        return query;
    }
}
