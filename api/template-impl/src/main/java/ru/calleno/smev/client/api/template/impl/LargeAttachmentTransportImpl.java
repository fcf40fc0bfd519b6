/*
 * Moves large-attachment content to and from an FTP server through one shared FTPClient. Download
 * and both uploads are synchronized, because the client holds connection state. Each connects,
 * logs in, transfers, and disconnects in a finally block. A download uses credentials from the
 * attachment's transport details and makes one attempt. Uploads use the configured credentials,
 * put the content in a directory named after the attachment UUID, and retry up to maxAttempts
 * times. cancel is not synchronized, so it can act while another thread holds the lock during a
 * transfer.
 */
package ru.calleno.smev.client.api.template.impl;

import it.sauronsoftware.ftp4j.FTPAbortedException;
import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferException;
import it.sauronsoftware.ftp4j.FTPException;
import it.sauronsoftware.ftp4j.FTPIllegalReplyException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.calleno.smev.client.api.services.transport.LargeAttachmentTransport2;
import ru.calleno.smev.client.api.services.transport.configuration.LargeAttachmentTransportConfiguration;
import ru.calleno.smev.client.api.types.exception.SMEVException;
import ru.calleno.smev.client.api.types.exception.SMEVRuntimeException;
import ru.calleno.smev.client.api.types.message.attachment.LargeAttachment;
import ru.calleno.smev.client.api.types.message.attachment.LargeUpAttachment;

@SuppressWarnings("ALL")
public class LargeAttachmentTransportImpl implements LargeAttachmentTransport2 {
    private static final Logger logger = LoggerFactory.getLogger(LargeAttachmentTransportImpl.class);

    /**
     * These initial values are always replaced in the constructor by the configuration's values,
     * even null ones.
     */
    private int maxAttempts = 3;
    private String ftpLogin = "anonymous";
    private String ftpPass = "smev";
    /**
     * Either "host" or "host:port"; see connect.
     */
    private String ftpAddress;
    private FTPClient ftpClient;

    public LargeAttachmentTransportImpl(
            final LargeAttachmentTransportConfiguration config) {
        this.maxAttempts = config.getMaxAttempts();
        this.ftpAddress = config.getAddress();
        // A single client is reused by every call on this instance, which is why the transfer
        // methods are synchronized.
        ftpClient = new FTPClient();
        this.ftpLogin = config.getLogin();
        this.ftpPass = config.getPass();
    }

    @Override
    public synchronized boolean download(
            final LargeAttachment attachment,
            final OutputStream output) throws SMEVException {
        try {
            logger.debug("Соединяемся");
            // connect runs before the inner try, so a failed connect skips the disconnect in
            // finally.
            connect();
            boolean ok = false;
            try {
                final LargeAttachment.TransportDetails transportDetails = attachment.getTransportDetails();
                logger.debug("Логин");
                ftpClient.login(transportDetails.getUserName(), transportDetails.getPassword());
                logger.debug("Загрузка");
                // Writes the remote file from offset 0 into the caller's stream, with no progress
                // listener. The caller owns the stream and closes it.
                ftpClient.download(attachment.getContentRef().getPath(), output, 0, null);
                ok = true;
                return true;
            } finally {
                logger.debug("Отсоединение");
                // disconnect(true) sends QUIT after success. After a failure, ok is false and the
                // connection is closed without it.
                ftpClient.disconnect(ok);
            }
        } catch (FTPAbortedException ftpae) {
            /* Загрузка прервана */
            return false;
        } catch (FTPIllegalReplyException | FTPDataTransferException | FTPException | IOException ex) {
            // Any other FTP or I/O failure is wrapped as a runtime exception. Downloads are not
            // retried.
            throw new SMEVRuntimeException(ex.getMessage(), ex);
        }
    }

    @Override
    public synchronized void upload(
            final LargeAttachment attachment) throws SMEVRuntimeException {
        // With maxAttempts 3, failures on attempts 0 and 1 retry from a fresh connect, and a
        // failure on attempt 2 is rethrown.
        for (int i = 0; i < maxAttempts; ++i) {
            try {
                logger.debug("Соединяемся");
                connect();
                boolean ok = false;
                try {
                    logger.debug("Логин");
                    ftpClient.login(ftpLogin, ftpPass);
                    logger.debug("Создание директории");
                    try {
                        // One directory per UUID keeps files with equal names from different
                        // attachments apart on the server.
                        ftpClient.createDirectory(attachment.getUuid().toString());
                    } catch (FTPException ex) {
                        // Left by an earlier attempt; changeDirectory fails if it does not exist
                    }
                    ftpClient.changeDirectory(attachment.getUuid().toString());
                    logger.debug("Аплоад");
                    // upload(File) stores the file under its local name inside the UUID directory.
                    ftpClient.upload(new File(attachment.getContentRef()));

                    ok = true;
                } finally {
                    logger.debug("Отсоединение");
                    ftpClient.disconnect(ok);
                }
                if (!ok) continue;
                return;
            } catch (FTPException | FTPIllegalReplyException | IOException | FTPDataTransferException | FTPAbortedException ex) {
                if (i < maxAttempts - 1) { // Not the last attempt: ignore the exception and try again
                    continue;
                }
                throw new SMEVRuntimeException(ex.getMessage(), ex);
            }
        }

        throw new IllegalStateException(); // Reached only if maxAttempts is not positive
    }

    @Override
    public synchronized void upload(
            final LargeUpAttachment attachment) throws SMEVRuntimeException {
        for (int i = 0; i < maxAttempts; ++i) {
            try {
                logger.debug("Соединяемся");
                connect();
                boolean ok = false;
                try {
                    logger.debug("Логин");
                    ftpClient.login(ftpLogin, ftpPass);
                    logger.debug("Создание директории");
                    try {
                        ftpClient.createDirectory(attachment.getUuid().toString());
                    } catch (FTPException ex) {
                        // Left by an earlier attempt; changeDirectory fails if it does not exist
                    }
                    ftpClient.changeDirectory(attachment.getUuid().toString());
                    logger.debug("Аплоад");
                    // A new stream is opened on each attempt and closed by try-with-resources, so
                    // a retry sends the data from the first byte.
                    try (InputStream in = attachment.getDs().getInputStream()) {

                        // Uploads under the data source's name, with restart and stream offsets
                        // both 0 and no listener.
                        ftpClient.upload(attachment.getDs().getName(), in, 0, 0, null);
                    }

                    ok = true;
                } finally {
                    logger.debug("Отсоединение");
                    ftpClient.disconnect(ok);
                }
                if (!ok) continue;
                return;
            } catch (FTPException | FTPIllegalReplyException | IOException | FTPDataTransferException | FTPAbortedException ex) {
                if (i < maxAttempts - 1) { // Not the last attempt: ignore the exception and try again
                    continue;
                }
                throw new SMEVRuntimeException(ex.getMessage(), ex);
            }
        }

        throw new IllegalStateException(); // Reached only if maxAttempts is not positive
    }

    public void cancel() {
        // While connected, the transfer is aborted with an ABOR command first. If that throws, it
        // is aborted again without sending one.
        if (ftpClient.isConnected()) {
            try {
                ftpClient.abortCurrentDataTransfer(true);
            } catch (Exception ex) {
                try {
                    ftpClient.abortCurrentDataTransfer(false);
                } catch (Exception nested) {
                    /* Что делать, если не получилось отменить то, что идет */
                }
            }
        } else {
            // When not connected, only a pending connection attempt can be stopped.
            ftpClient.abortCurrentConnectionAttempt();
        }
    }

    private void connect() throws FTPException, IOException, FTPIllegalReplyException {
        // "ftp.host" connects on the client's default port, and "ftp.host:2121" connects to port
        // 2121. A value that splits into any other number of parts connects nothing here.
        final String[] addressSplit = ftpAddress.split(":");

        switch (addressSplit.length) {
            case 1: {
                ftpClient.connect(addressSplit[0]);
                break;
            }
            case 2: {
                ftpClient.connect(addressSplit[0], Integer.parseInt(addressSplit[1]));
                break;
            }
        }
    }

}
