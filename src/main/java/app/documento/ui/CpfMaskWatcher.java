package app.documento.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import app.util.AppUtils;
import app.util.DigitsUtils;

import br.com.bravalin.nadapay.activities.cadastro_fenlalin.valida_documento.ValidaDocumentoPresenter;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Rewrites the field as a CPF mask while the user types. The button is enabled only when exactly
 * 11 digits form a valid CPF.
 */
public class CpfMaskWatcher implements TextWatcher {

    public final ValidaDocumentoPresenter presenter;
    public final EditText editText;
    public final TextInputLayout layout;
    public final Button button;
    public String mask;
    public String previousText;
    /**
     * Set just before setText, because setText fires onTextChanged again. That nested call only
     * records the digits, clears the flag and returns.
     */
    public boolean updating;

    /**
     * Construtor
     * @param editText EditText
     * @param layout Layout próprio
     * @param button Button
     */
    public CpfMaskWatcher(ValidaDocumentoPresenter presenter, EditText editText, TextInputLayout layout, Button button) {
        this.presenter = presenter;
        this.editText = editText;
        this.layout = layout;
        this.button = button;
        previousText = "";
        mask = "###.###.###-##";
    }

    /**
     * Método before
     * @param s CharSequence
     * @param start Int
     * @param count Int
     * @param after Int
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Método onTextChanged
     * @param s CharSequence
     * @param start Int
     * @param before Int
     * @param count Int
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Obtém somente os dígitos
        String snumbers = DigitsUtils.onlyDigits(s.toString());

        // Controle para impedir loop
        if (updating) {
            // previousText always holds digits, never masked text. Comparing its length with the
            // current digits tells typing apart from deleting.
            previousText = snumbers;
            updating = false;
            return;
        }

        String mascara = "";
        int index = 0;
        // Monta a máscara CPF
        for (int i = 0; i < mask.length(); i++) {
            char caractere = mask.charAt(i);
            if (caractere == '#') {
                try {
                    // charAt throws once the digits run out, and the break ends the mask there, so
                    // "1234" gives "123.4". The mask has 11 '#', so digits beyond the 11th are
                    // dropped.
                    mascara += snumbers.charAt(index++);
                } catch (Exception ex) {
                    break;
                }
            }
            else {
                // Verifica se é o último caractere e executando um remover
                if (index == snumbers.length() && snumbers.length() < previousText.length()) {

                }
                else {
                    // A separator is added unless all digits are used and the digit count shrank.
                    // Deleting "4" from "123.4" therefore gives "123", not "123.".
                    mascara += caractere;
                }
            }
        }

        if (mascara.length() > 0) {
            // Verifica se o último é separador
            char ultimoCaractere = mascara.charAt(mascara.length() - 1);
            // When the digit count is unchanged, the user deleted only a separator. The trailing
            // separator is stripped together with the digit before it. Example: backspacing "123."
            // leaves digits "123", which rebuild as "123." and end as "12".
            boolean removedSeparator = false;
            // Verifica se o último caractere é um separador e se ainda está digitando (o novo)
            while (DigitsUtils.isMaskChar(ultimoCaractere) && snumbers.length() == previousText.length()) {
                mascara = mascara.substring(0, mascara.length() - 1);
                // Avalia se tem último novamente
                if (mascara.length() > 0) {
                    ultimoCaractere = mascara.charAt(mascara.length() - 1);
                    removedSeparator = true;
                }
            }

            // caso não tenha e tenha removido o separator
            if (mascara.length() > 0 && removedSeparator) {
                // substitui o último caractere (número)
                mascara = mascara.substring(0, mascara.length() - 1);
            }
        }

        // Altera o controle de atualização de texto
        updating = true;

        // Atualiza o texto
        editText.setText(mascara);
        // The cursor is moved to the end after every rewrite.
        editText.setSelection(mascara.length());

        // Se for completar o cpf
        if (snumbers.length() < 12) {
            // Se é length de cpf
            if (snumbers.length() == 11) {
                // Verifica se é CPF válido
                if (!AppUtils.isValidCpf(snumbers)) {
                    // Define a mensagem de erro
                    layout.setError("CPF inválido");
                    // Returning here keeps the error visible, with the button disabled.
                    presenter.setButtonEnabled(button, false);
                    return;
                }
                else {
                    // Define button habilitado
                    presenter.setButtonEnabled(button, true);
                }
            }
            else {
                // Define button desabilitado
                presenter.setButtonEnabled(button, false);
            }
            // Remove mensagem de erro
            layout.setError(null);
        }
    }

    /**
     * Método after
     * @param s Editable
     */
    @Override
    public void afterTextChanged(Editable s) {

    }
}
