/*
 * Holds one app-wide instance, created when the class loads, which hands out a single shared
 * CallRepository.
 */
package unnamed;

/**
 * The app's one place for shared services.
 */
public class ServiceLocator {
    private static final ServiceLocator instance = new ServiceLocator();
    private final CallRepository callRepository = new CallRepository();

    public static ServiceLocator getInstance() {
        return instance;
    }

    public CallRepository getCallRepository() {
        return callRepository;
    }
}
