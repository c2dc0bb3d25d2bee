/*
 * Formats phone-number input in an EditText as the user types, so it must be registered as the
 * field's TextWatcher. On each change, onTextChanged strips the text to digits, picks a mask by
 * digit count, and rebuilds the text by putting digits into the mask's '#' slots. It then writes
 * the result back with setText. That write fires onTextChanged again, so the selfChange flag makes
 * the second call only record the digits in previousText. previousText lets the next edit tell
 * typing from deleting.
 */
package app.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class PhoneMaskWatcher implements TextWatcher {

    public final EditText editText;
    public String previousText;
    public String mask;
    /**
     * Set just before setText and cleared by the nested onTextChanged call that setText causes.
     */
    public boolean selfChange;

    public PhoneMaskWatcher(EditText editText) {
        this.editText = editText;
        previousText = "";
        mask = "(##)####-####";
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String text = DigitsUtils.onlyDigits(charSequence.toString());

        // Up to 10 digits uses the shorter mask, 11 digits adds a space-separated extra digit, and
        // 12 or more uses a plain 20-digit run.
        if (text.length() <= 10) {
            mask = "(##)####-####";
        } else if (text.length() <= 11) {
            mask = "(##) # ####-####";
        } else {
            mask = "####################";
        }

        if (selfChange) {
            /* Mudança feita pelo próprio setText abaixo */

            previousText = text;
            selfChange = false;
            return;
        }

        String newText = "";
        int lastIndex = 0;

        // Example: digits "1234" give "(12)34", because the fifth '#' finds no digit and breaks
        // the loop.
        for (int i = 0; i < mask.length(); i++) {
            char character = mask.charAt(i);

            if (character == '#') {
                /* Controle de limite para evitar excessão */

                try {
                    newText += text.charAt(lastIndex);
                    lastIndex++;
                } catch (Exception e) {
                    break;
                }
            } else if (lastIndex == text.length() && text.length() < previousText.length()) {
                // When digits were removed and all are placed, trailing literals are dropped. With
                // "12" after "123", the result is "(12" rather than "(12)".
                continue;
            } else {
                newText += character;
            }
        }

        if (newText.length() > 0) {
            char lastChar = newText.charAt(newText.length() - 1);
            boolean lastInvalid = false;

            // Same digit count as before means a literal was deleted. Trailing chars that
            // DigitsUtils.isMaskChar accepts are trimmed, and then one more char is removed, so
            // the digit before the literal goes.
            while (DigitsUtils.isMaskChar(lastChar) && text.length() == previousText.length()) {
                newText = newText.substring(0, newText.length() - 1);
                if (newText.isEmpty()) {
                    break;
                }
                lastChar = newText.charAt(newText.length() - 1);
                lastInvalid = true;
            }

            if (newText.length() > 0 && lastInvalid) {
                newText = newText.substring(0, newText.length() - 1);
            }
        }

        // Must be set before setText, because setText re-enters onTextChanged synchronously.
        selfChange = true;
        editText.setText(newText);
        // Keeps the cursor at the end after the text is replaced.
        editText.setSelection(newText.length());
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
