package ru.calleno.smev.client.api.factory.loaders;

import ru.calleno.smev.client.api.services.admin.AdminService;
import ru.calleno.smev.client.api.services.admin.configuration.AdminServiceConfiguration;

/**
 * Provides the administrative service; found through {@link java.util.ServiceLoader}.
 */
public interface AdminLoader {

    /**
     * @param config service configuration
     * @param <T>    configuration type
     * @return Administrative service
     */
    <T extends AdminServiceConfiguration> AdminService getAdmin(T config);
}
