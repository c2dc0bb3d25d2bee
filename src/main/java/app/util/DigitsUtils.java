/*
 * Stateless static helpers; applyMask runs its input through onlyDigits first, so it accepts raw
 * or already masked text alike.
 */
package app.util;

/**
 * Digits and masks of the form fields. In a mask, '#' takes the next digit and every other
 * character is copied as it is; e.g. "###.###.###-##" with 12345678909 gives "123.456.789-09".
 */
public class DigitsUtils {

    /**
     * Keeps only 0-9, e.g. "(11) 9 8765-4321" gives "11987654321". Null gives "".
     */
    public static String onlyDigits(String text) {
        return text == null ? "" : text.replaceAll("[^0-9]", "");
    }

    /**
     * Fills the mask with the digits of value and stops at the first '#' left without a digit, so
     * "(##) # ####-####" with "119" gives "(11) 9".
     */
    public static String applyMask(String mask, String value) {
        String digits = onlyDigits(value);
        StringBuilder text = new StringBuilder();
        // index walks the digits while i walks the mask; they advance separately because literals
        // consume no digit.
        int index = 0;
        for (int i = 0; i < mask.length(); i++) {
            char character = mask.charAt(i);
            if (character != '#') {
                text.append(character);
            } else if (index < digits.length()) {
                text.append(digits.charAt(index++));
            } else {
                // Literals before the first unfilled '#' still appear, so "(##)" with no digits
                // gives "(". Digits left over after the last '#' are dropped.
                break;
            }
        }
        return text.toString();
    }

    /**
     * True for the characters that the masks put between the digits: . - / ( ) + and space.
     */
    public static boolean isMaskChar(char character) {
        // indexOf gives -1 for any other character, digits and letters included.
        return ".-/()+ ".indexOf(character) >= 0;
    }
}
