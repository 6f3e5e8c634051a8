// Stand-in for Fotoapparat 1.x (io.fotoapparat, not served by the registry): turns a result into
// another.
package io.fotoapparat.result.transformer;

public interface Transformer<Input, Output> {
    Output transform(Input input);
}
