// Stand-in for Fotoapparat 1.x (io.fotoapparat, not served by the registry).
package io.fotoapparat.parameter.selector;

import java.util.Collection;

import io.fotoapparat.parameter.FocusMode;

public final class FocusModeSelectors {

    private FocusModeSelectors() {
    }

    public static SelectorFunction<Collection<FocusMode>, FocusMode> fixed() {
        return Selectors.single(FocusMode.FIXED);
    }

    public static SelectorFunction<Collection<FocusMode>, FocusMode> infinity() {
        return Selectors.single(FocusMode.INFINITY);
    }

    public static SelectorFunction<Collection<FocusMode>, FocusMode> macro() {
        return Selectors.single(FocusMode.MACRO);
    }

    public static SelectorFunction<Collection<FocusMode>, FocusMode> autoFocus() {
        return Selectors.single(FocusMode.AUTO);
    }

    public static SelectorFunction<Collection<FocusMode>, FocusMode> continuousFocus() {
        return Selectors.single(FocusMode.CONTINUOUS_FOCUS);
    }

    public static SelectorFunction<Collection<FocusMode>, FocusMode> edof() {
        return Selectors.single(FocusMode.EDOF);
    }
}
