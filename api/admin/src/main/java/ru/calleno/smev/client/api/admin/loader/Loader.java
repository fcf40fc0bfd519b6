/*
 * Supplies admin services through the AdminLoader interface by passing each configuration to a
 * single AdminFactory kept for the loader's lifetime.
 */
package ru.calleno.smev.client.api.admin.loader;

import ru.calleno.smev.client.api.admin.impl.AdminFactory;
import ru.calleno.smev.client.api.factory.loaders.AdminLoader;
import ru.calleno.smev.client.api.services.admin.AdminService;
import ru.calleno.smev.client.api.services.admin.configuration.AdminServiceConfiguration;

public final class Loader implements AdminLoader {
    /**
     * One factory per loader instance, shared by every getAdmin call.
     */
    private final AdminFactory factory = new AdminFactory();

    @Override
    public <T extends AdminServiceConfiguration> AdminService getAdmin(T config) {
        return factory.createService(config);
    }
}
