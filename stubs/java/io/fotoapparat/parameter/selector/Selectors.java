// Stand-in for Fotoapparat 1.x (io.fotoapparat, not served by the registry).
package io.fotoapparat.parameter.selector;

public final class Selectors {

    private Selectors() {
    }

    /** The first non-null choice of the functions, in the order given. */
    @SafeVarargs
    public static <Input, Output> SelectorFunction<Input, Output> firstAvailable(
            SelectorFunction<Input, Output>... functions) {
        return input -> {
            for (SelectorFunction<Input, Output> function : functions) {
                Output output = function.select(input);
                if (output != null) {
                    return output;
                }
            }
            return null;
        };
    }

    /** The value itself when it is offered, else null. */
    static <T> SelectorFunction<java.util.Collection<T>, T> single(T value) {
        return offered -> offered.contains(value) ? value : null;
    }
}
