package app.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Rebuilds the field from mask: '#' takes the next character of the unmasked text and any other
 * character is copied as is. For example, mask "###.###" with typed 1234 gives "123.4".
 */
public final class MaskTextWatcher implements TextWatcher {

    public final String mask;
    public final EditText editText;

    public String previousText;
    public boolean ignoreChange;

    public MaskTextWatcher(String mask, EditText editText) {
        this.mask = mask;
        this.editText = editText;
        this.previousText = "";
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int addition) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int removition, int count) {
        // previousText holds the unmasked text of the last result, so the length checks below can
        // tell deletion from typing.
        String text = DigitsUtils.onlyDigits(charSequence.toString());

        // Esse if é necessário pois quando o setText é chamado esse método é chamado novamente,
        // gerando assim um loop.
        if (this.ignoreChange) {
            previousText = text;
            ignoreChange = false;
            return;
        }

        String newText = "";
        int floatingIndex = 0;
        // Running out of input ends the loop through the exception: charAt past the end throws,
        // and the rest of the mask is dropped.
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
                lastChar = newText.charAt(newText.length() - 1);
                isSpecialCharacter = true;
            }

            //  Para evitar que durante a remoção de texto os caracteres mais recentes sejam
            //  automaticamente removidos, é necessário apagar o último caractere especial adicionado.
            if (newText.length() > 0 && isSpecialCharacter) {
                newText = newText.substring(0, newText.length() - 1);
            }
        }

        // Set before setText because setText calls onTextChanged again right away; that nested
        // call only records previousText and clears the flag.
        ignoreChange = true;
        editText.setText(newText);
        // The whole content is replaced, so the cursor is moved back to the end.
        editText.setSelection(newText.length());
    }
}
