/*
 * Builds a StringResolver for the dependency graph by handing a Context and a Language to
 * LocalizedStringModule.createStringResolver. The module instance is held directly, while the
 * context and language come from raw Providers read on every get, so each call yields a freshly
 * created resolver rather than a cached one. The static provideStringResolver lets callers that
 * already hold the three values skip the providers and still get the null check.
 */
package app.locale;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mibetec.base.model.country.Language;
import javax.inject.Provider;

public final class LocalizedStringFactory implements Factory {

    private final LocalizedStringModule moduleProvider;

    /**
     * Raw Provider; its value is cast to Context in get, so a provider yielding another type fails
     * there with ClassCastException.
     */
    private final Provider contextProvider;

    private final Provider languageProvider;

    public LocalizedStringFactory(
            LocalizedStringModule moduleProvider,
            Provider contextProvider,
            Provider languageProvider) {
        this.moduleProvider = moduleProvider;
        this.contextProvider = contextProvider;
        this.languageProvider = languageProvider;
    }

    public static LocalizedStringFactory create(
            LocalizedStringModule moduleProvider,
            Provider contextProvider,
            Provider languageProvider) {

        return new LocalizedStringFactory(moduleProvider, contextProvider, languageProvider);
    }

    public static StringResolver provideStringResolver(LocalizedStringModule module, Context context,
                                    Language language) {
        // Throws NullPointerException if the module returns null, so callers never receive a null
        // resolver.
        return Preconditions.checkNotNullFromProvides(module.createStringResolver(context, language));
    }

    @Override
    public StringResolver get() {
        // The context provider is read before the language provider, matching the argument order.
        return provideStringResolver(
                moduleProvider,
                (Context) contextProvider.get(),
                (Language) languageProvider.get());
    }
}
