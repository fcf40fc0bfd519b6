/*
 * Stand-in for the ftp4j class it.sauronsoftware.ftp4j.FTPClient (ftp4j is not served by Maven
 * Central). Only the members LargeAttachmentTransportImpl calls; the protocol work is done by
 * Apache commons-net.
 */
package it.sauronsoftware.ftp4j;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.io.Util;

/**
 * An FTP client over commons-net: passive mode, binary file type. A failure reply is an
 * FTPException, a broken data connection an FTPDataTransferException, and a transfer stopped by
 * abortCurrentDataTransfer an FTPAbortedException.
 */
public class FTPClient {

    /**
     * Gives access to the socket commons-net opens, so that a pending connect can be stopped.
     */
    private static final class Client extends org.apache.commons.net.ftp.FTPClient {
        void closeSocket() throws IOException {
            final Socket socket = _socket_;
            if (socket != null) {
                socket.close();
            }
        }
    }

    private final Client client = new Client();

    /**
     * The data stream of the transfer in progress, closed by abortCurrentDataTransfer.
     */
    private volatile Closeable dataStream;
    private volatile boolean aborted;

    public void connect(final String host) throws IOException, FTPIllegalReplyException, FTPException {
        connect(host, FTP.DEFAULT_PORT);
    }

    public void connect(final String host, final int port) throws IOException, FTPIllegalReplyException, FTPException {
        client.connect(host, port);
        if (!FTPReply.isPositiveCompletion(client.getReplyCode())) {
            final String reply = client.getReplyString();
            client.disconnect();
            throw new FTPException(reply.trim());
        }
    }

    public void login(final String username, final String password) throws IOException, FTPIllegalReplyException, FTPException {
        check(client.login(username, password));
        client.enterLocalPassiveMode();
        check(client.setFileType(FTP.BINARY_FILE_TYPE));
    }

    public void createDirectory(final String directoryName) throws IOException, FTPIllegalReplyException, FTPException {
        check(client.makeDirectory(directoryName));
    }

    public void changeDirectory(final String path) throws IOException, FTPIllegalReplyException, FTPException {
        check(client.changeWorkingDirectory(path));
    }

    /**
     * Sends the file under its own name into the current directory.
     */
    public void upload(final File file) throws IOException, FTPIllegalReplyException, FTPException,
            FTPDataTransferException, FTPAbortedException {
        try (InputStream in = new FileInputStream(file)) {
            upload(file.getName(), in, 0, 0, null);
        }
    }

    /**
     * Sends the stream as the file fileName. restartAt is handed to the server (REST), streamOffset
     * bytes of the stream are skipped first. The listener is not called.
     */
    public void upload(final String fileName, final InputStream inputStream, final long restartAt,
            final long streamOffset, final FTPDataTransferListener listener) throws IOException,
            FTPIllegalReplyException, FTPException, FTPDataTransferException, FTPAbortedException {
        long skip = streamOffset;
        while (skip > 0) {
            final long skipped = inputStream.skip(skip);
            if (skipped <= 0) {
                break;
            }
            skip -= skipped;
        }
        aborted = false;
        client.setRestartOffset(restartAt);
        final OutputStream out = client.storeFileStream(fileName);
        check(out != null);
        transfer(inputStream, out, out);
    }

    /**
     * Writes the remote file into the stream. restartAt is handed to the server (REST). The
     * listener is not called.
     */
    public void download(final String remoteFileName, final OutputStream outputStream, final long restartAt,
            final FTPDataTransferListener listener) throws IOException, FTPIllegalReplyException, FTPException,
            FTPDataTransferException, FTPAbortedException {
        aborted = false;
        client.setRestartOffset(restartAt);
        final InputStream in = client.retrieveFileStream(remoteFileName);
        check(in != null);
        transfer(in, outputStream, in);
    }

    /**
     * Closes the connection, after a QUIT command when sendQuitCommand is true.
     */
    public void disconnect(final boolean sendQuitCommand) throws IOException, FTPIllegalReplyException, FTPException {
        try {
            if (sendQuitCommand) {
                client.logout();
            }
        } finally {
            client.disconnect();
        }
    }

    public boolean isConnected() {
        return client.isConnected();
    }

    /**
     * Stops the transfer in progress, from another thread, by closing its data connection; the
     * transferring call then throws FTPAbortedException. No ABOR command is sent (its reply would
     * race with the transferring thread's reading of the control connection), whatever
     * sendAborCommand says. Without a transfer in progress it does nothing.
     */
    public void abortCurrentDataTransfer(final boolean sendAborCommand) throws IOException, FTPIllegalReplyException {
        final Closeable stream = dataStream;
        if (stream != null) {
            aborted = true;
            stream.close();
        }
    }

    /**
     * Stops a connect in progress, from another thread, by closing its socket.
     */
    public void abortCurrentConnectionAttempt() {
        try {
            client.closeSocket();
        } catch (IOException ignored) {
            // The pending connect fails with its own IOException.
        }
    }

    /**
     * Copies in to out over the data connection dataConnection, then reads the transfer's reply.
     */
    private void transfer(final InputStream in, final OutputStream out, final Closeable dataConnection)
            throws IOException, FTPException, FTPDataTransferException, FTPAbortedException {
        dataStream = dataConnection;
        try {
            Util.copyStream(in, out);
        } catch (IOException ex) {
            if (aborted) {
                throw new FTPAbortedException();
            }
            throw new FTPDataTransferException(ex.getMessage(), ex);
        } finally {
            dataStream = null;
            dataConnection.close();
        }
        if (aborted) {
            throw new FTPAbortedException();
        }
        check(client.completePendingCommand());
    }

    private void check(final boolean ok) throws FTPException {
        if (!ok) {
            throw new FTPException(client.getReplyString().trim());
        }
    }
}
