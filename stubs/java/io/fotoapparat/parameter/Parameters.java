// Stand-in for Fotoapparat 1.x (io.fotoapparat, not served by the registry): camera settings by type;
// combining several takes every value that they hold.
package io.fotoapparat.parameter;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

public class Parameters {

    public enum Type {
        PICTURE_SIZE, PREVIEW_SIZE, FOCUS_MODE, FLASH
    }

    private final Map<Type, Object> values = new EnumMap<>(Type.class);

    public static Parameters combineParameters(Collection<Parameters> parametersList) {
        Parameters result = new Parameters();
        for (Parameters parameters : parametersList) {
            result.values.putAll(parameters.values);
        }
        return result;
    }

    public Parameters putValue(Type type, Object value) {
        values.put(type, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Type type) {
        return (T) values.get(type);
    }
}
