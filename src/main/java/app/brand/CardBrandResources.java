/*
 * Two static switches map a CardBrand to its drawable id and its display name; the private
 * constructor keeps the class from being instantiated.
 */
package app.brand;

import androidx.annotation.DrawableRes;

import br.com.bravalin.nadapay.R;

import app.util.CardBrand;

/**
 * Icon and display name of each card brand. Brands without an icon of their own share the generic
 * one.
 */
public final class CardBrandResources {

    private CardBrandResources() {
    }

    @DrawableRes
    public static int iconOf(CardBrand brand) {
        // A null brand throws NullPointerException at this switch, and likewise in nameOf.
        switch (brand) {
            case Visa:
                return R.drawable.bandeira_visa;
            case Master:
                return R.drawable.bandeira_master;
            case Elo:
                return R.drawable.bandeira_elo;
            case Amex:
                return R.drawable.bandeira_amex;
            case Hipercard:
                return R.drawable.bandeira_hipercard;
            default:
                // Diners and Unknown, among others, have no case here and get this drawable.
                return R.drawable.bandeira_outra;
        }
    }

    public static String nameOf(CardBrand brand) {
        switch (brand) {
            case Master:
                return "Mastercard";
            case Amex:
                return "American Express";
            case Diners:
                return "Diners Club";
            case Unknown:
                return "Cart\u00e3o";
            default:
                // Falls back to the enum constant's name, so Visa shows as "Visa" and Elo as
                // "Elo".
                return brand.name();
        }
    }
}
