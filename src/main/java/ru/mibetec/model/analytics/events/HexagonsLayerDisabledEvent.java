/*
 * Singleton analytics event named hexagons_layer_disabled with no parameter fields; callers share
 * INSTANCE.
 */
package ru.mibetec.model.analytics.events;

public final class HexagonsLayerDisabledEvent extends Event {
    public static final HexagonsLayerDisabledEvent INSTANCE = new HexagonsLayerDisabledEvent();

    private HexagonsLayerDisabledEvent() {
        super("hexagons_layer_disabled", null, null, null, 14, null);
    }
}
