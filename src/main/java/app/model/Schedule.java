/*
 * Describes one weekday's opening hours. dia_semana holds a day code, dia_atual is a boolean flag,
 * and horarios_funcionamento lists hour strings. Weekday maps codes 1 to 7, starting at DOMINGO,
 * to constants. getNameOfDay turns either a code or a constant into a localized day name from the
 * Context's string resources.
 */
package app.model;

import android.content.Context;

import br.com.bravalin.nadapay.R;

import java.util.List;

public class Schedule {
    public int dia_semana;
    public boolean dia_atual;
    public List<String> horarios_funcionamento;

    public enum Weekday {
        DOMINGO(1),
        SEGUNDA(2),
        TERCA(3),
        QUARTA(4),
        QUINTA(5),
        SEXTA(6),
        SABADO(7);

        public int value;
        Weekday(int Value) {
            this.value = Value;
        }

        /**
         * Compares the value field directly, without going through a getter. Codes outside 1 to 7,
         * such as 0 or 8, fall back to DOMINGO, so a bad code shows DOMINGO's name rather than
         * failing.
         */
        public static Weekday getByValue(int value) {
            for (Weekday wd : values()) {
                if (wd.value == value) {
                    return wd;
                }
            }
            return DOMINGO;
        }

        /**
         * Example: getNameOfDay(4, c) resolves to QUARTA and returns the text of R.string.quarta.
         */
        public static String getNameOfDay(int value, Context c) {
            return getNameOfDay(getByValue(value), c);
        }
        public static String getNameOfDay(Weekday day, Context c) {
            switch (day) {
                case DOMINGO:
                    return c.getString(R.string.domingo);
                case SEGUNDA:
                    return c.getString(R.string.segunda);
                case TERCA:
                    return c.getString(R.string.terca);
                case QUARTA:
                    return c.getString(R.string.quarta);
                case QUINTA:
                    return c.getString(R.string.quinta);
                case SEXTA:
                    return c.getString(R.string.sexta);
                case SABADO:
                    return c.getString(R.string.sabado);
                default:
                    return "";
            }
        }
    }
}
