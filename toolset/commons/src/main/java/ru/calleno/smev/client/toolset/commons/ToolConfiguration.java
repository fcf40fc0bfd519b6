/*
 * Loads one properties file on first use and builds the SMEV client configuration objects from its
 * keys. The file is the path in the toolset.config system property, or the class-path resource
 * when that property is unset. The loaded set is kept in a lazily created shared instance. Each
 * getter reads keys from it and returns a new object on every call, and the template getters
 * combine the signer, identity and large-attachment configurations. getGeoTemplateConfiguration
 * returns null when no Geo URLs are set, which lets a caller fall back to
 * getTemplateConfiguration.
 */
package ru.calleno.smev.client.toolset.commons;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import ru.calleno.smev.client.api.admin.configuration.AdminConfigurationImpl;
import ru.calleno.smev.client.api.identification.configuration.IdentityConfigurationImpl;
import ru.calleno.smev.client.api.message.configuration.MessageMapperConfigurationImpl;
import ru.calleno.smev.client.api.services.admin.configuration.AdminServiceConfiguration;
import ru.calleno.smev.client.api.services.identification.configuration.IdentityServiceConfiguration;
import ru.calleno.smev.client.api.services.signature.configuration.SignerConfiguration;
import ru.calleno.smev.client.api.services.template.configuration.GeoTemplateConfiguration;
import ru.calleno.smev.client.api.services.template.configuration.TemplateConfiguration;
import ru.calleno.smev.client.api.services.transaction.configuration.TxConfiguration;
import ru.calleno.smev.client.api.services.transport.configuration.LargeAttachmentTransportConfiguration;
import ru.calleno.smev.client.api.services.transport.configuration.TransportEndpointConfiguration;
import ru.calleno.smev.client.api.signature.configuration.SignerConfigurationImpl;
import ru.calleno.smev.client.api.template.configuration.GeoConfigurationImpl;
import ru.calleno.smev.client.api.template.configuration.LargeAttachmentTransportConfigurationImpl;
import ru.calleno.smev.client.api.template.configuration.WSConfigurationImpl;
import ru.calleno.smev.client.api.transaction.configuration.TransactionConfigurationImpl;
import ru.calleno.smev.client.api.transport.configuration.GeoMessageTransportConfigurationImpl;
import ru.calleno.smev.client.api.transport.configuration.MessageTransportConfigurationImpl;
import ru.calleno.smev.client.api.transport.configuration.TransportEndpointConfigurationImpl;
import ru.calleno.smev.client.api.types.exception.SMEVRuntimeException;

/**
 * Настройки утилит из одного файла свойств: путь задается системным свойством
 * {@value #CONFIG_PROPERTY}, по умолчанию читается toolset.properties из class path.
 */
public final class ToolConfiguration {

    public static final String CONFIG_PROPERTY = "toolset.config";

    private static final String DEFAULT_CONFIG = "/toolset.properties";

    /**
     * Guarded by the class lock that getDefault takes. It stays null after a failed load, so the
     * next call tries to load again.
     */
    private static ToolConfiguration instance;

    /**
     * Filled once by the constructor and only read afterwards.
     */
    private final Properties properties = new Properties();

    private ToolConfiguration() throws SMEVRuntimeException {
        final String path = System.getProperty(CONFIG_PROPERTY);
        // When the class-path resource is absent, getResourceAsStream gives null and load then
        // throws NullPointerException. That exception is caught below, so a missing default file
        // is reported like an unreadable one.
        try (InputStream is = path != null ? new FileInputStream(path) : ToolConfiguration.class.getResourceAsStream(DEFAULT_CONFIG)) {
            properties.load(is);
        } catch (IOException | NullPointerException e) {
            throw new SMEVRuntimeException("Не удалось прочитать настройки утилит: " + (path != null ? path : DEFAULT_CONFIG), e);
        }
    }

    /**
     * The first successful call fixes the configuration for the rest of the JVM, so later changes
     * to the file or to the system property are not seen.
     */
    public static synchronized ToolConfiguration getDefault() throws SMEVRuntimeException {
        if (instance == null) {
            instance = new ToolConfiguration();
        }
        return instance;
    }

    public SignerConfiguration getSignerConfiguration() {
        return new SignerConfigurationImpl(get("signer.provider"), get("signer.certificate.alias"),
                get("signer.private.key.alias"), get("signer.private.key.password"));
    }

    public IdentityServiceConfiguration getIdentityConfiguration() {
        return new IdentityConfigurationImpl();
    }

    public AdminServiceConfiguration getAdminServiceConfiguration() {
        return new AdminConfigurationImpl(get("admin.url"), getInt("admin.timeout"),
                getSignerConfiguration(), getIdentityConfiguration());
    }

    public TxConfiguration getTxConfiguration() throws SMEVRuntimeException {
        try {
            // A malformed tx.url is a MalformedURLException, which is an IOException and is
            // rethrown here as SMEVRuntimeException.
            return new TransactionConfigurationImpl(new URL(get("tx.url")), getInt("tx.timeout"));
        } catch (IOException e) {
            throw new SMEVRuntimeException(e.getMessage(), e);
        }
    }

    public TemplateConfiguration getTemplateConfiguration() {
        // Plain mode sends through the single smev.url endpoint.
        return new WSConfigurationImpl(getIdentityConfiguration(), getSignerConfiguration(), null,
                new MessageTransportConfigurationImpl(get("smev.url"), getInt("smev.timeout")),
                new MessageMapperConfigurationImpl(), getLargeAttachmentTransportConfiguration(),
                get("local.storage"), getBoolean("validate.smev.signature"),
                getBoolean("log.input"), getBoolean("log.output"), false, false);
    }

    /**
     * Настройки режима Geo, если в файле перечислено несколько конечных точек СМЭВ
     * (smev.geo.urls через ";"), иначе null.
     */
    public GeoTemplateConfiguration getGeoTemplateConfiguration() {
        // A missing key defaults to "", and a value of only spaces counts as absent after trim.
        final String urls = properties.getProperty("smev.geo.urls", "").trim();
        if (urls.isEmpty()) {
            return null;
        }
        final List<TransportEndpointConfiguration> endpoints = new ArrayList<>();
        // Even one URL enables Geo mode. split drops trailing empty strings, so "a;b;" gives two
        // endpoints, the same as "a;b".
        for (String url : urls.split(";")) {
            // Endpoint ids come from the list size before each add, so they run "1", "2" and so on
            // in file order. Every endpoint gets the same timeout and retry count.
            endpoints.add(new TransportEndpointConfigurationImpl(String.valueOf(endpoints.size() + 1),
                    url.trim(), getInt("smev.timeout"), getInt("smev.geo.retries")));
        }
        return new GeoConfigurationImpl(getIdentityConfiguration(), getSignerConfiguration(), null,
                new GeoMessageTransportConfigurationImpl(endpoints),
                new MessageMapperConfigurationImpl(), getLargeAttachmentTransportConfiguration(),
                get("local.storage"), getBoolean("validate.smev.signature"),
                getBoolean("log.input"), getBoolean("log.output"), false, false);
    }

    private LargeAttachmentTransportConfiguration getLargeAttachmentTransportConfiguration() {
        return new LargeAttachmentTransportConfigurationImpl(get("ftp.address"), get("ftp.login"),
                get("ftp.pass"), getInt("ftp.max.attempts"));
    }

    private String get(String key) {
        return properties.getProperty(key);
    }

    private int getInt(String key) {
        // Surrounding spaces are allowed, so " 30 " gives 30. A missing key fails with
        // NullPointerException and a non-number with NumberFormatException, and neither is wrapped
        // in SMEVRuntimeException.
        return Integer.parseInt(get(key).trim());
    }

    private boolean getBoolean(String key) {
        // Only "true", in any letter case, gives true. A missing key gives false.
        return Boolean.parseBoolean(get(key));
    }
}
