package resources;

import dagger.Module;

/**
 * The application graph's resources module, handed to the component builder.
 */
@Module
public class ResourcesModule {
}
