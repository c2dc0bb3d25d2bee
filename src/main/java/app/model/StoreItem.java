/*
 * List item for a sale point. The constructor tags it with TIPO_PONTO_VENDA. Its fields carry the
 * point's code, event, name, image as a URL or raw bytes, open flag, schedules and delivery types.
 * StoreItemType maps the codes 1 and 2 to its two kinds.
 */
package app.model;

import app.data.DeliveryType;

import java.util.List;

public class StoreItem extends ItemBase {
    public StoreItem() {
        TIPO_ITEM = TIPO_PONTO_VENDA;
    }

    public enum StoreItemType {
        PEDIDOS(1),
        SERVICOS(2);

        public int value;
        StoreItemType(int Value) {
            this.value = Value;
        }

        public static StoreItemType getByValue(int value) {
            for (StoreItemType si : values()) {
                if (si.getValue() == value) {
                    return si;
                }
            }
            // Unknown codes, such as 0 or 3, fall back to PEDIDOS rather than null.
            return PEDIDOS;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Starts as an empty Category tagged TIPO_CATEGORIA, so it is non-null before any data is
     * filled in.
     */
    public Category categoria_ponto = new Category();



    public String codigo_ponto;
    public int codigo_evento;
    public String nome;
    public String imagem_url;
    public byte[] imagem_byte;
    public boolean ponto_aberto;
    public List<Schedule> lista_horario_funcionamento;
    public List<DeliveryType> lista_tipo_entrega;
}
