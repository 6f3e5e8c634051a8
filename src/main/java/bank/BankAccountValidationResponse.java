/*
 * Holds the server's answer to a bank account check, read through Gson.
 */
package bank;

import com.google.gson.annotations.SerializedName;

public class BankAccountValidationResponse {
    @SerializedName("valid")
    public boolean valid;
}
