package ru.mibetec.model.order.local;

import java.io.Serializable;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

/**
 * The header the server puts over a point: a text with a description, and the colour and icon
 * it is shown with.
 */
public final class PointNavigation implements Serializable {
    @SerializedName("text")
    private String text;

    @SerializedName("description")
    private String description;

    @SerializedName("color")
    private String color;

    @SerializedName("icon")
    private Icon icon;

    public String getText() {
        return text;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The colour sent as "#RRGGBB" (or "#AARRGGBB"), or null when none is sent.
     */
    public Integer getColor() {
        return color == null ? null : Color.parseColor(color);
    }

    public Icon getIcon() {
        return icon;
    }

    /**
     * The icons a point header can show.
     */
    public enum Icon {
        @SerializedName("info")
        INFO,
        @SerializedName("navigator")
        NAVIGATOR
    }
}
