package ru.calleno.smev.client.api.services.transport.configuration;

/**
 * Settings of the large attachment transport.
 */
public interface LargeAttachmentTransportConfiguration {

    /**
     * @return File storage address
     */
    String getAddress();

    /**
     * @return Login
     */
    String getLogin();

    /**
     * @return Password
     */
    String getPass();

    /**
     * @return Number of upload attempts
     */
    int getMaxAttempts();
}
