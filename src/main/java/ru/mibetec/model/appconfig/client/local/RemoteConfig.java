/*
 * Gson fills these private fields by their serialized names, and the getters expose them
 * read-only.
 */
package ru.mibetec.model.appconfig.client.local;

import com.google.gson.annotations.SerializedName;

/**
 * Client-side switches fetched apart from the server config.
 */
public final class RemoteConfig {
    /**
     * False when the key is absent.
     */
    @SerializedName("is_eula_visible_in_order_footer")
    private boolean eulaVisibleInOrderFooter;

    /**
     * The implicit no-args constructor lets Gson keep INTERNAL when the key is absent; an explicit
     * null or an unknown name leaves null.
     */
    @SerializedName("chat_type")
    private ChatType chatType = ChatType.INTERNAL;

    @SerializedName("support_chat_type")
    private ChatType supportChatType = ChatType.INTERNAL;

    /**
     * Null when absent.
     */
    @SerializedName("tap_to_go_instruction_url_non_activated")
    private String tapToGoInstructionUrlNonActivated;

    /**
     * AppConfig has a field with the same key, but this one is read from the separate client
     * config.
     */
    @SerializedName("order_details_commission_transfer_account")
    private String orderDetailsCommissionTransferAccount;

    public boolean isEulaVisibleInOrderFooter() {
        return eulaVisibleInOrderFooter;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public ChatType getSupportChatType() {
        return supportChatType;
    }

    public String getTapToGoInstructionUrlNonActivated() {
        return tapToGoInstructionUrlNonActivated;
    }

    public String getOrderDetailsCommissionTransferAccount() {
        return orderDetailsCommissionTransferAccount;
    }
}
