/*
 * Stand-in for the ftp4j class it.sauronsoftware.ftp4j.FTPException (ftp4j is not served by Maven
 * Central). Only what LargeAttachmentTransportImpl uses.
 */
package it.sauronsoftware.ftp4j;

/**
 * The server answered a command with a failure reply. The message is that reply.
 */
public class FTPException extends Exception {

    public FTPException(final String message) {
        super(message);
    }
}
