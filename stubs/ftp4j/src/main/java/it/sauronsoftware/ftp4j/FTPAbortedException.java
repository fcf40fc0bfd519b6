/*
 * Stand-in for the ftp4j class it.sauronsoftware.ftp4j.FTPAbortedException (ftp4j is not served by
 * Maven Central). Only what LargeAttachmentTransportImpl uses.
 */
package it.sauronsoftware.ftp4j;

/**
 * The transfer was stopped by FTPClient.abortCurrentDataTransfer.
 */
public class FTPAbortedException extends Exception {
}
