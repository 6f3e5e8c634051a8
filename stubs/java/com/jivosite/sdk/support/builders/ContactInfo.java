// Stand-in for the Jivo chat SDK's contact info of the client (see com.jivosite.sdk.Jivo).
package com.jivosite.sdk.support.builders;

public final class ContactInfo {

    private final String name;

    private final String email;

    private final String phone;

    private final String description;

    public ContactInfo(String name, String email, String phone, String description) {
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.description = description;
    }
}
