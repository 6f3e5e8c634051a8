/*
 * Assigns the given PromoCodeModel to the fragment's promoCodeProvider field, replacing whatever
 * value the field held before.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks;

import com.zenberel.delivery.model.promo.PromoCodeModel;

public abstract class RegistrationPromoCodeFieldBindings {
    public static void bind(RegistrationPromoCodeFieldFragment fragment, PromoCodeModel promoCodeProvider) {
        fragment.promoCodeProvider = promoCodeProvider;
    }
}
