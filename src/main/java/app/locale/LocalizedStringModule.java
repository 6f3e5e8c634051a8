package app.locale;

import android.content.Context;
import android.content.res.Configuration;

import ru.mibetec.base.model.country.Language;

/**
 * Resolves string resources in a given language rather than the device's.
 */
public class LocalizedStringModule {

    public StringResolver createStringResolver(Context context, Language language) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(language.getSystemLocale());
        Context localized = context.createConfigurationContext(configuration);
        return id -> localized.getResources().getString(id);
    }
}
