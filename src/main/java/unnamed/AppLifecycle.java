package unnamed;

/**
 * The calls the ad service makes on the app: it begins it, builds it once, starts it, and
 * resumes it after a full-screen ad.
 */
public interface AppLifecycle
{
    void beginApp();

    void constructorMainApp();

    void startMainApp();

    void resumeMainApp();
}
