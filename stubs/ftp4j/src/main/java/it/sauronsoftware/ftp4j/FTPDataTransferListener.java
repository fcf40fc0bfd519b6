/*
 * Stand-in for the ftp4j interface it.sauronsoftware.ftp4j.FTPDataTransferListener (ftp4j is not
 * served by Maven Central). Only what LargeAttachmentTransportImpl uses.
 */
package it.sauronsoftware.ftp4j;

/**
 * The listener parameter type of FTPClient.upload and download. The callers pass null, so it has
 * no methods.
 */
public interface FTPDataTransferListener {
}
