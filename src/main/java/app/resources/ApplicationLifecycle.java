package app.resources;

/**
 * The application's lifecycle as the dependency graph sees it: the application hands one to its
 * component builder, and each call goes back to the application's method of the same name.
 */
public interface ApplicationLifecycle {
    void clearListeners();

    void reinitializeComponent();

    void refreshContractState();
}
