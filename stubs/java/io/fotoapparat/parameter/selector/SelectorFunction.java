// Stand-in for Fotoapparat 1.x (io.fotoapparat, not served by the registry): picks one value out of
// what the camera offers, or null when none fits.
package io.fotoapparat.parameter.selector;

public interface SelectorFunction<Input, Output> {
    Output select(Input input);
}
