/*
 * Abstract base whose subclasses record their kind in tipoComplemento. The nested enum maps each
 * kind to an integer code and back.
 */
package app.model;

import java.io.Serializable;

/**
 * Serializable so a withdrawn product's complement list goes into its parcel.
 */
public abstract class Complement implements Serializable {
    public enum ComplementType {
        GRUPO_COMPLEMENTO(1),
        COMPLEMENTO(2);

        public int value;
        ComplementType(int Value) {
            this.value = Value;
        }

        /**
         * Scans every constant for a matching code; an unknown code such as 5 returns
         * GRUPO_COMPLEMENTO, never null.
         */
        public static ComplementType getByValue(int value) {
            for (ComplementType ct : values()) {
                if (ct.getValue() == value) {
                    return ct;
                }
            }
            return GRUPO_COMPLEMENTO;
        }

        public int getValue() {
            return value;
        }
    }

    public ComplementType tipoComplemento;
}
