package app.inject;

import flow.RegistrationFlow;

/**
 * Creates RegistrationFlow objects, either tied to a session identifier string or without one.
 */
public interface SubcomponentFactory {
    RegistrationFlow subcomponentFor(String sessionIdStr);

    RegistrationFlow subcomponent();
}
