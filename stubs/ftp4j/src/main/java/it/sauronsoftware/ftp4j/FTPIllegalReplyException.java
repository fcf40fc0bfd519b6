/*
 * Stand-in for the ftp4j class it.sauronsoftware.ftp4j.FTPIllegalReplyException (ftp4j is not
 * served by Maven Central). Only what LargeAttachmentTransportImpl uses.
 */
package it.sauronsoftware.ftp4j;

/**
 * Declared by the FTPClient methods as in ftp4j. commons-net reports a reply it cannot read as its
 * own MalformedServerReplyException, an IOException, which the callers catch together with this one.
 */
public class FTPIllegalReplyException extends Exception {
}
