/*
 * Moves large attachment content over FTP through one ftp4j client shared by every call. upload
 * connects, logs in with the configured account, creates and enters a directory named after the
 * attachment UUID, and stores the referenced file there, retrying up to maxAttempts times.
 * download connects, logs in with the account from the attachment's transport details, and streams
 * the remote path into the caller's stream, without retrying. Both are synchronized because they
 * share the client; cancel is not, so another thread can interrupt a running call.
 */
package ru.calleno.smev.client.api.template.impl;

import it.sauronsoftware.ftp4j.FTPAbortedException;
import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferException;
import it.sauronsoftware.ftp4j.FTPException;
import it.sauronsoftware.ftp4j.FTPIllegalReplyException;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.calleno.smev.client.api.services.transport.LargeAttachmentTransport;
import ru.calleno.smev.client.api.services.transport.configuration.LargeAttachmentTransportConfiguration;
import ru.calleno.smev.client.api.types.exception.SMEVException;
import ru.calleno.smev.client.api.types.exception.SMEVRuntimeException;
import ru.calleno.smev.client.api.types.message.attachment.LargeAttachment;

public class LargeAttachmentTransportImpl implements LargeAttachmentTransport {

    private final static Logger logger = LoggerFactory.getLogger(LargeAttachmentTransportImpl.class);
    /**
     * Read from the configuration; a value of zero or less makes upload skip its loop and throw
     * IllegalStateException.
     */
    private int maxAttempts;

    private String ftpLogin = "anonymous";
    private String ftpPass = "smev";
    private String ftpAddress;

    private FTPClient ftpClient;

    public LargeAttachmentTransportImpl(LargeAttachmentTransportConfiguration config) {
        // Overwritten at once by the configured value.
        maxAttempts = 3;
        maxAttempts = config.getMaxAttempts();
        ftpAddress = config.getAddress();
        ftpClient = new FTPClient();
        // Config values replace the field defaults even when they are null.
        ftpLogin = config.getLogin();
        ftpPass = config.getPass();

    }

    /**
     * Returns false when the transfer is aborted, for example by cancel; other FTP and I/O
     * failures become SMEVRuntimeException.
     */
    @Override
    public synchronized boolean download(LargeAttachment attachment, OutputStream output) throws
        SMEVException {

        try {
            logger.debug("Соединяемся");
            connect();
            boolean ok = false;

            try {
                LargeAttachment.TransportDetails transportDetails = attachment.getTransportDetails();

                logger.debug("Логин");
                ftpClient.login(transportDetails.getUserName(), transportDetails.getPassword());

                logger.debug("Загрузка");
                // With restart offset 0 and no listener, the whole file is written to output; the
                // remote name is the path part of the content URI.
                ftpClient.download(attachment.getContentRef().getPath(), output, 0, null);
                ok = true;
                return true;
            } finally {
                logger.debug("Отсоединение");
                // ftp4j sends QUIT only when ok is true; after a failure it just closes the
                // connection.
                ftpClient.disconnect(ok);
            }
        } catch (FTPAbortedException ex) {
            //загрузка прервана
            return false;

        } catch (FTPIllegalReplyException |
            FTPDataTransferException |
            FTPException |
            IOException ex) {
            throw new SMEVRuntimeException(ex.getMessage(), ex);
        }
    }

    @Override
    public synchronized void upload(LargeAttachment attachment) throws SMEVRuntimeException {

        // With maxAttempts 3, failures on attempts 0 and 1 are swallowed and the loop retries,
        // while a failure on attempt 2 is rethrown.
        for (int attempt = 0; attempt < maxAttempts; attempt++) {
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
                    // new File(URI) accepts only file: URIs. The IllegalArgumentException it
                    // throws otherwise is not among the caught types, so it ends the loop at once.
                    ftpClient.upload(new File(attachment.getContentRef()));
                    ok = true;
                } finally {
                    logger.debug("Отсоединение");
                    ftpClient.disconnect(ok);
                }

                //если ничего не упало - отдаем управление вызывающему коду
                if (ok) {
                    return;
                }
            } catch (FTPException |
                FTPIllegalReplyException |
                IOException |
                FTPDataTransferException |
                FTPAbortedException ex) {

                //если исчерпали количество попыток, отрабатываем
                if (attempt >= maxAttempts - 1) {
                    throw new SMEVRuntimeException(ex.getMessage(), ex);
                }
            }
        }
        // Reached only when maxAttempts is zero or less, since every pass otherwise returns,
        // retries or throws.
        throw new IllegalStateException();
    }

    /**
     * Tries an abort with the ABOR command first, then a forced abort if that fails, ignoring any
     * errors. With no connection, it aborts a connect in progress.
     */
    public void cancel() {
        if (ftpClient.isConnected()) {
            try {
                ftpClient.abortCurrentDataTransfer(true);
            } catch (Exception ex) {
                try {
                    ftpClient.abortCurrentDataTransfer(false);
                } catch (Exception ex1) {
                    //надо проглотить
                }
            }

        } else {
            ftpClient.abortCurrentConnectionAttempt();
        }
    }

    private void connect() throws FTPException, IOException, FTPIllegalReplyException {
        String[] addressSplit = ftpAddress.split(":");
        // "host" uses the default port and "host:2121" uses port 2121. Any other number of parts
        // opens no connection, and a non-numeric port throws NumberFormatException.
        switch (addressSplit.length) {
            case 1:
                ftpClient.connect(addressSplit[0]);
                break;
            case 2:
                ftpClient.connect(addressSplit[0], Integer.parseInt(addressSplit[1]));
                break;
        }
    }
}
