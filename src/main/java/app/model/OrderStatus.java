/*
 * Holds one status entry for a transaction and turns integer status codes into localized labels.
 * getByValue maps a code to an OrderStatusType, and getNameOfStatus switches on that constant to
 * read a string resource from the given Context.
 */
package app.model;

import android.content.Context;

import br.com.bravalin.nadapay.R;

public class OrderStatus {
    public int codigo_transacao;
    public int codigo_status;
    public String descricao_status;
    public String data_transacao;

    public enum OrderStatusType {
        PENDENTE(1),
        CONFIRMADO(2),
        PROCESSANDO_PAGAMENTO(3),
        CANCELADO(8);

        public int value;
        OrderStatusType(int Value) {
            this.value = Value;
        }

        public static OrderStatusType getByValue(int value) {
            for (OrderStatusType os : values()) {
                if (os.getStatusValue() == value) {
                    return os;
                }
            }
            // Codes with no constant fall back to PENDENTE rather than null. For example, 5
            // matches none of 1, 2, 3 or 8, so it is labelled pending.
            return PENDENTE;
        }

        public static String getNameOfStatus(int value, Context c) {
            // Looks the code up first, so getNameOfStatus(8, c) returns CANCELADO's string
            // resource from c.
            return getNameOfStatus(getByValue(value), c);
        }
        public static String getNameOfStatus(OrderStatusType status, Context c) {
            switch (status) {
                case PENDENTE:
                    return c.getString(R.string.pendente);
                case CONFIRMADO:
                    return c.getString(R.string.confirmado);
                case PROCESSANDO_PAGAMENTO:
                    return c.getString(R.string.processando_pagamento);
                case CANCELADO:
                    return c.getString(R.string.cancelado);
                default:
                    return "";
            }
        }

        public int getStatusValue() {
            return value;
        }
    }
}
