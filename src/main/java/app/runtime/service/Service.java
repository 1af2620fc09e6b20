package app.runtime.service;

/**
 * A service handle; ServiceLocator only creates and hands these out.
 */
public interface Service {
}
