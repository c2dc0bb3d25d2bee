package app.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Same algorithm as MaskTextWatcher, but the mask depends on the digit count. Up to 10 characters
 * use "(##)####-####", e.g. 1234567890 gives "(12)3456-7890". 11 or more use "(##) # ####-####",
 * e.g. 12345678901 gives "(12) 3 4567-8901".
 */
public final class PhoneTextWatcher implements TextWatcher {

    public String mask, previousText;

    public final EditText editText;
    public boolean ignoreChange;

    public PhoneTextWatcher(EditText editText) {
        this.editText = editText;
        this.previousText = "";
        this.mask = "(##)####-####";
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int removition, int count) {
        String text = DigitsUtils.onlyDigits(charSequence.toString());

        // The mask is chosen before the ignoreChange check, so it follows the current length even
        // during the nested setText call.
        if (text.length() <= 10) {
            mask = "(##)####-####";
        } else {
            mask = "(##) # ####-####";
        }

        // Esse if é necessário pois quando o setText é chamado esse método é chamado novamente,
        // gerando assim um loop.
        if (this.ignoreChange) {
            previousText = text;
            ignoreChange = false;
            return;
        }

        String newText = "";
        int floatingIndex = 0;
        // Running out of input ends the loop through the exception raised by charAt past the end.
        for (int i = 0; i < mask.length(); i++) {
            try {
                char maskCharacter = mask.charAt(i);
                if (maskCharacter == '#') {
                    newText += text.charAt(floatingIndex);
                    floatingIndex++;
                } else {
                    // Previne que um caractere diferente de '#' seja adicionado quando o usuário está
                    // apagando o texto, pois se isso acontecer ele nunca conseguirá apagar completamente
                    if (floatingIndex == text.length() && text.length() < previousText.length()) {
                        continue;
                    }
                    newText += maskCharacter;
                }
            } catch (Exception e) {
                break;
            }
        }

        if (newText.length() > 0) {
            char lastChar = newText.charAt(newText.length() - 1);
            boolean isSpecialCharacter = false;

            // Enquanto o usuário está removendo texto, não inclui os caracteres especiais do final
            // do novo texto que satisfaça os requisitos:
            //  - último caractere é um caractere especial
            //  - não é possível extrair mais caracteres do texto original
            while (DigitsUtils.isMaskChar(lastChar) && text.length() == previousText.length()) {
                newText = newText.substring(0, newText.length() - 1);
                if (newText.isEmpty()) {
                    break;
                }
                lastChar = newText.charAt(newText.length() - 1);
                isSpecialCharacter = true;
            }

            //  Para evitar que durante a remoção de texto os caracteres mais recentes sejam
            //  automaticamente removidos, é necessário apagar o último caractere especial adicionado.
            if (newText.length() > 0 && isSpecialCharacter) {
                newText = newText.substring(0, newText.length() - 1);
            }
        }

        // Set before setText because the nested onTextChanged call it triggers must only record
        // previousText.
        ignoreChange = true;
        editText.setText(newText);
        editText.setSelection(newText.length());
    }
}
