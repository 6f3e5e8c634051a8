/*
 * Resolves resource ids in a chosen language. It binds a resolver to a context whose configuration
 * carries that language's locale: string ids give the string, and raw ids give the whole file as
 * text.
 */
package app.locale;

import android.content.Context;
import android.content.res.Configuration;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import ru.mibetec.base.model.country.Language;

/**
 * Resolves string resources in a given language rather than the device's.
 */
public class LocalizedStringModule {

    public StringResolver createStringResolver(Context context, Language language) {
        // The configuration is copied, so the given context keeps its own locale.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(language.getSystemLocale());
        Context localized = context.createConfigurationContext(configuration);
        // The resource type picks the path; any id that is neither raw nor a string makes
        // getString throw Resources.NotFoundException.
        return id -> "raw".equals(localized.getResources().getResourceTypeName(id))
                ? readRaw(localized, id)
                : localized.getResources().getString(id);
    }

    /**
     * A raw resource resolves to its whole text, read as UTF-8.
     */
    private static String readRaw(Context context, int id) {
        try (InputStream input = context.getResources().openRawResource(id)) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads up to 8 KB at a time until read returns -1; a 20 000-byte file takes three
            // reads. The bytes are decoded only at the end, so a multi-byte character split across
            // two reads stays whole.
            for (int read; (read = input.read(buffer)) != -1; ) {
                output.write(buffer, 0, read);
            }
            return new String(output.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // The checked IOException becomes unchecked, so callers of the resolver need no catch;
            // try-with-resources closes the stream on both paths.
            throw new IllegalStateException("Cannot read raw resource " + id, e);
        }
    }
}
