/*
 * TextWatcher that recomputes the confirm button's state after every edit; the before and on
 * callbacks stay empty because only the final text length matters.
 */
package app.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

/**
 * Enables the confirm button of an input dialog only while the typed text has at least
 * minLength characters (3 for the CVV of 3 or 4 digits, 10 for a masked phone).
 */
public class InputWatcher implements TextWatcher {
    private final int minLength;
    private final Button confirm;

    public InputWatcher(int minLength, Button confirm) {
        this.minLength = minLength;
        this.confirm = confirm;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With minLength 3, "12" disables the button, while "123" or "1234" enables it.
        boolean enabled = s.length() >= minLength;
        confirm.setEnabled(enabled);
        // Nothing runs before the first edit, so the button's starting state is whatever the
        // caller set.
        confirm.setAlpha(enabled ? 1.0f : 0.3f);
    }
}
