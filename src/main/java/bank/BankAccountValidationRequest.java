package bank;

import com.google.gson.annotations.SerializedName;

/**
 * The BIC of the bank, digits only, and the account number to check at it.
 */
public class BankAccountValidationRequest {
    @SerializedName("bic")
    private final String bic;

    @SerializedName("account")
    private final String account;

    public BankAccountValidationRequest(String bic, String account) {
        this.bic = bic;
        this.account = account;
    }
}
