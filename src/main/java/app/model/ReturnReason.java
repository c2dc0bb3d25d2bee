/*
 * Holds a reason code and description; ReasonType maps the integer codes 1 and 2 to its two
 * constants.
 */
package app.model;

public class ReturnReason {
    public int codigo_motivo;
    public String descricao_motivo;

    public enum ReasonType {
        CLIENTE(1),
        ESTABELECIMENTO(2);

        public int value;
        ReasonType(int Value) {
            this.value = Value;
        }

        public static ReasonType getByValue(int value) {
            for (ReasonType rt : values()) {
                if (rt.getValue() == value) {
                    return rt;
                }
            }
            // Any other code, such as 0 or 3, falls back to CLIENTE instead of null.
            return CLIENTE;
        }

        public int getValue() {
            return value;
        }
    }
}
