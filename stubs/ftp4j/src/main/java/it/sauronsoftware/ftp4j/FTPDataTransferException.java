/*
 * Stand-in for the ftp4j class it.sauronsoftware.ftp4j.FTPDataTransferException (ftp4j is not
 * served by Maven Central). Only what LargeAttachmentTransportImpl uses.
 */
package it.sauronsoftware.ftp4j;

/**
 * The data connection failed while a file was being sent or received.
 */
public class FTPDataTransferException extends Exception {

    public FTPDataTransferException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
