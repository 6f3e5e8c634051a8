package network;

import dagger.Module;

/**
 * The application graph's network module, handed to the component builder as its API module.
 */
@Module
public class NetworkModule {
}
