/*
 * Singleton whose getService returns a service created by Services.create at class load. Two
 * further services are also built then, one wrapping the other.
 */
package app.service;

import app.runtime.service.Service;
import app.runtime.service.Services;

public final class ServiceLocator {
    public static final ServiceLocator INSTANCE = new ServiceLocator();

    private static final Service defaultService = Services.create();

    private static final Service baseService = Services.create();

    private static final Service wrappedService = Services.wrap(baseService);

    private ServiceLocator() {
    }

    public final Service getService() {
        return defaultService;
    }
}
