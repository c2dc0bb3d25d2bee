/*
 * Static helpers shared across the app: version code lookup, color lookup, Brazilian currency
 * formatting, date string reformatting and CPF check-digit validation. None keep state; each works
 * on its arguments, except getAppVersionCode, which reads the application context from
 * App.instance.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import br.com.bravalin.nadapay.App;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.InputMismatchException;
import java.util.Locale;

public class AppUtils {

    /**
     * From API 28 the version code comes from the package manager; older releases get the fixed
     * value 38, and a failed package lookup gives 0.
     */
    public static long getAppVersionCode() {
        Context context = App.instance.getBaseContext();
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
            }
            return 38;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
            return 0L;
        }
    }

    /**
     * Context.getColor exists from API 23; older releases go through Resources.getColor.
     */
    public static int getColorCompat(Context context, int id) {
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColor(id);
        }
        return context.getResources().getColor(id);
    }

    /**
     * Uses the pt-BR currency format with exactly two decimals, so 1234.5 becomes "R$ 1.234,50".
     */
    public static String formatCurrency(double value) {
        NumberFormat f = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));
        f.setMaximumFractionDigits(2);
        f.setMinimumFractionDigits(2);
        return String.format("%s", f.format(value));
    }

    /**
     * Parses with oldPattern and formats with newPattern, both in the default locale; if parsing
     * fails, the input string is returned as it was.
     */
    public static String reformatDate(String date, String oldPattern, String newPattern) {
        SimpleDateFormat oldDF = new SimpleDateFormat(oldPattern);
        try {
            Date formattedDate = oldDF.parse(date);
            SimpleDateFormat newDF = new SimpleDateFormat(newPattern);
            date = newDF.format(formattedDate);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return date;
    }

    /**
     * Rejects the ten strings of one repeated digit and anything not exactly 11 characters long,
     * then recomputes both check digits from the leading digits. A null argument throws.
     */
    public static boolean isValidCpf(String cpf) {
        String denyList[] = {
                "00000000000", "11111111111",
                "22222222222", "33333333333",
                "44444444444", "55555555555",
                "66666666666", "77777777777",
                "88888888888", "99999999999",
        };
        for (String denyNumber : denyList) {
            if (cpf.equals(denyNumber)) {
                return false;
            }
        }
        if (cpf.length() != 11) {
            return false;
        }

        char dig10;
        char dig11;
        int sm, i, r, num, peso;

        try {
            // Calculo do 1o. Digito Verificador
            sm = 0;
            peso = 10;
            for (i = 0; i < 9; i++) {
                // converte o i-esimo caractere do CPF em um numero:
                // por exemplo, transforma o caractere '0' no inteiro 0
                // (48 eh a posicao de '0' na tabela ASCII)
                num = cpf.charAt(i) - 48;
                sm = sm + (num * peso);
                peso = peso - 1;
            }

            // An r of 10 or 11 means the remainder was 1 or 0, and the digit is then 0. For
            // 111444777 the weighted sum is 162, 162 % 11 = 8 and r = 3, so the tenth digit must
            // be 3.
            r = 11 - (sm % 11);
            if ((r == 10) || (r == 11)) {
                dig10 = '0';
            } else {
                dig10 = (char) (r + 48); // converte no respectivo caractere numerico
            }

            // Calculo do 2o. Digito Verificador
            sm = 0;
            peso = 11;
            for (i = 0; i < 10; i++) {
                num = cpf.charAt(i) - 48;
                sm = sm + (num * peso);
                peso = peso - 1;
            }

            // Weights 11 down to 2 over the first ten digits: 1114447773 sums to 204, 204 % 11 = 6
            // and r = 5, so 11144477735 passes.
            r = 11 - (sm % 11);
            if ((r == 10) || (r == 11)) {
                dig11 = '0';
            } else {
                dig11 = (char) (r + 48);
            }

            // Verifica se os digitos calculados conferem com os digitos informados.
            return (dig10 == cpf.charAt(9)) && (dig11 == cpf.charAt(10));

        } catch (InputMismatchException erro) {
            return (false);
        }
    }
}
