/*
 * Maps numeric card brand codes to named brands, with Unknown (99) as the fallback.
 */
package app.util;

public enum CardBrand {

    PayPal(1),
    Elo(2),
    Amex(3),
    Hipercard(4),
    Discover(5),
    Master(6),
    Aura(7),
    Visa(8),
    Diners(9),
    JCB(10),
    Maestro(11),
    UnionPay(12),
    Hiper(13),
    Cabal(14),
    Naranja(15),
    Nevada(16),
    Carnet(17),
    Credential(18),
    Unknown(99);

    public int code;

    CardBrand(int code) {
        this.code = code;
    }

    /**
     * Linear search over all constants; any unlisted code, such as 0 or 42, yields Unknown.
     */
    public static CardBrand fromCode(int code) {
        for (CardBrand brand : CardBrand.values()) {
            if (brand.code == code) {
                return brand;
            }
        }

        return CardBrand.Unknown;
    }
}
