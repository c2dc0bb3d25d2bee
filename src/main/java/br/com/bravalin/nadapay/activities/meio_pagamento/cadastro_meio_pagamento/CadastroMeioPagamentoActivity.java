/*
 * Card registration and edit screen. initViews inflates the form into contentScroll, binds every
 * field, and wires the address switch, the submit button and two focus validators. It then copies
 * the launch extras into the presenter. The presenter owns the data the listeners read (profile,
 * countries, ufs, acquirerCode, foreignDocument, mode) and does the saving; this class only reads
 * and writes views. Submit clears old errors, checks the fields in a fixed order up to the first
 * failure, and only then starts submitCard or saveCard on a new thread.
 */
package br.com.bravalin.nadapay.activities.meio_pagamento.cadastro_meio_pagamento;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.helper.ui.CustomSpinner;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.ui.base.NavBarActivity;
import app.data.Country;
import app.data.PaymentCard;
import app.util.AppUtils;
import app.util.DigitsUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Form for registering or editing a payment card and its billing address. The fields are public
 * because the listeners below reach them through presenter.view rather than directly.
 */
public class CadastroMeioPagamentoActivity extends NavBarActivity<CadastroMeioPagamentoPresenter> {

    /**
     * Each validation failure puts its message on one of these layouts, and submit clears all
     * thirteen before checking again.
     */
    public TextInputLayout numeroCartaoLayout, validadeLayout, nomeImpressoLayout, cpfLayout, cepLayout, logradouroLayout, numeroLayout, bairroLayout, cidadeLayout, estadoLayout, cvvLayout, estadoEstrangeiroLayout, paisLayout;

    /**
     * Typed values are read back through the getters at the end of the class, as raw text with any
     * mask characters still in it.
     */
    public TextInputEditText numeroCartaoInput, validadeInput, nomeImpressoInput, cpfInput, cepInput, logradouroInput, numeroInput, complementoInput, bairroInput, cidadeInput, cvvInput, estadoEstrangeiroInput;

    /**
     * Starts checked or unchecked from the meio_pagamento_padrao extra; isCartaoPadrao reads its
     * current state.
     */
    public CheckBox cartaoPadraoCheckBox;

    public CheckBox enderecoResidencialCheckBox;

    public Button cadastrarButton;

    /**
     * Items are selected by position, and setSelectItem takes an index into presenter.ufs or
     * presenter.countries, so the spinner order must match those lists.
     */
    public CustomSpinner estadoSpinner, paisSpinner;

    public RelativeLayout enderecoCadastroLayout;

    /**
     * Fills the address from presenter.profile when turned on and clears it when turned off.
     */
    public Switch endCadastroSwitch;

    public ScrollView scrollView;

    @Override
    public void initViews() {
        super.initViews();
        showTitle(getString(R.string.cadastrar_meio_de_pagamento));
        applyTheme(0);
        // Since a parent is passed, inflate attaches the layout to contentScroll and returns it
        // itself, so the lookups below search the whole container.
        View rootView = getLayoutInflater().inflate(R.layout.activity_cadastro_meio_pagamento, contentScroll);

        // Inputs
        numeroCartaoLayout = rootView.findViewById(R.id.tilNumeroCartao);
        validadeLayout = rootView.findViewById(R.id.tilValidade);
        nomeImpressoLayout = rootView.findViewById(R.id.tilNomeImpressoCartao);
        cpfLayout = rootView.findViewById(R.id.tilCPF);
        cepLayout = rootView.findViewById(R.id.tilCEP);
        logradouroLayout = rootView.findViewById(R.id.tilLogradouro);
        numeroLayout = rootView.findViewById(R.id.tilNumero);
        // Only a local, because the complement is never validated and so never needs an error set
        // on its layout.
        TextInputLayout complementoLayout = rootView.findViewById(R.id.tilComplemento);
        bairroLayout = rootView.findViewById(R.id.tilBairro);
        cidadeLayout = rootView.findViewById(R.id.tilCidade);
        estadoLayout = rootView.findViewById(R.id.tilEstado);
        cvvLayout = rootView.findViewById(R.id.tilCVV);
        estadoEstrangeiroLayout = rootView.findViewById(R.id.tilEstadoEntrangeiro);
        paisLayout = rootView.findViewById(R.id.tilPais);

        // Every lookup uses an id from the inflated layout; findViewById gives null for an id not
        // in it, and the first use of that field then throws.
        numeroCartaoInput = rootView.findViewById(R.id.txtNumeroCartao);
        validadeInput = rootView.findViewById(R.id.txtValidade);
        nomeImpressoInput = rootView.findViewById(R.id.txtNomeImpressoCartao);
        cpfInput = rootView.findViewById(R.id.txtCPF);
        cepInput = rootView.findViewById(R.id.txtCEP);
        logradouroInput = rootView.findViewById(R.id.txtLogradouro);
        numeroInput = rootView.findViewById(R.id.txtNumero);
        complementoInput = rootView.findViewById(R.id.txtComplemento);
        bairroInput = rootView.findViewById(R.id.txtBairro);
        cidadeInput = rootView.findViewById(R.id.txtCidade);
        cvvInput = rootView.findViewById(R.id.txtCVV);
        estadoEstrangeiroInput = rootView.findViewById(R.id.txtEstadoEntrangeiro);

        // Only one location path is validated: estadoSpinner for a local document, or paisSpinner
        // plus estadoEstrangeiroInput when presenter.foreignDocument is true.
        estadoSpinner = rootView.findViewById(R.id.cspEstado);
        paisSpinner = rootView.findViewById(R.id.cspPais);

        //CheckBox
        cartaoPadraoCheckBox = rootView.findViewById(R.id.cbCartaoPadrao);
        enderecoResidencialCheckBox = rootView.findViewById(R.id.cbEnderecoResidencial);

        //Button
        cadastrarButton = rootView.findViewById(R.id.btnCadastrar);

        //Switch
        enderecoCadastroLayout = rootView.findViewById(R.id.layoutEnderecoCadastro);
        endCadastroSwitch = rootView.findViewById(R.id.swiEndCadastro);

        //scroll view
        scrollView = rootView.findViewById(R.id.scrollView);

        // CEP handling runs on focus changes. The switch below detaches this listener while it
        // fills the fields, then reattaches it.
        cepInput.setOnFocusChangeListener(presenter.cepFocusListener);

        // The listener reads presenter.profile directly, so the profile must be loaded before the
        // user can toggle; a null profile throws at the first getter.
        endCadastroSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // Preenche com o endereço do cadastro sem disparar a busca de CEP
                presenter.view.cepInput.setOnFocusChangeListener(null);
                presenter.view.cepInput.setText(presenter.profile.getCep());
                presenter.view.logradouroInput.setText(presenter.profile.getLogradouro());
                presenter.view.numeroInput.setText(presenter.profile.getNumero());
                presenter.view.bairroInput.setText(presenter.profile.getBairro());
                presenter.view.cidadeInput.setText(presenter.profile.getCidade());
                presenter.view.complementoInput.setText(presenter.profile.getComplemento());

                // Nothing in this class makes the spinners focusable in touch mode again, the off
                // branch included.
                presenter.view.estadoSpinner.setFocusableInTouchMode(false);
                presenter.view.paisSpinner.setFocusableInTouchMode(false);

                presenter.view.scrollView.fullScroll(View.FOCUS_DOWN);
                // Moving focus away from the CEP field would fire its focus listener, so this must
                // stay before the listener is reattached.
                presenter.view.cidadeInput.requestFocus();

                if (presenter.foreignDocument) {
                    // The foreign state is free text, so the profile's uf is written in unchanged.
                    presenter.view.estadoEstrangeiroInput.setText(presenter.profile.getUf());
                    Integer paisId = presenter.profile.getPais_id();
                    // Stays -1 (no selection) when the country list is null or empty, the profile
                    // has no country, or no id matches. The same -1 means "none" in the reset
                    // branch and in the submit check.
                    int countryPosition = -1;
                    List<Country> countryList = presenter.countries;
                    // These checks guard the size call here and the intValue call in the loop.
                    if (countryList != null && countryList.size() > 0 && paisId != null) {
                        for (int i = 0; i < presenter.countries.size(); i++) {
                            // paisId is known to be non-null here, so unboxing it cannot throw.
                            if (presenter.countries.get(i).getPais_id() == paisId.intValue()) {
                                // The first match wins: with country ids [3, 7, 9] and paisId 7,
                                // countryPosition becomes 1.
                                countryPosition = i;
                                break;
                            }
                        }
                    }
                    // Passing -1 leaves the country unselected, the same state that submit detects
                    // with getPositionSelected() < 0.
                    presenter.view.paisSpinner.setSelectItem(countryPosition);
                } else {
                    // presenter.indexOfState finds the profile uf in presenter.ufs; if it returns
                    // a negative index, no state is chosen and submit reports the missing state.
                    presenter.view.estadoSpinner.setSelectItem(presenter.indexOfState(presenter.ufs, presenter.profile.getUf()));
                }

                // Reattach only after every setText and focus move above, or filling the form
                // would start a CEP lookup.
                presenter.view.cepInput.setOnFocusChangeListener(presenter.cepFocusListener);

            } else {
                // Turning the switch off clears everything it filled. The CEP listener stays
                // attached, so focus returning to the CEP field behaves as normal input.
                presenter.view.cepInput.setText("");
                presenter.view.logradouroInput.setText("");
                presenter.view.numeroInput.setText("");
                presenter.view.bairroInput.setText("");
                presenter.view.cidadeInput.setText("");
                presenter.view.complementoInput.setText("");

                if (presenter.foreignDocument) {
                    presenter.view.estadoEstrangeiroInput.setText("");
                    presenter.view.paisSpinner.setSelectItem(-1);
                } else {
                    presenter.view.estadoSpinner.setSelectItem(-1);
                }

                presenter.view.cepInput.requestFocus();
            }
        });

        cadastrarButton.setOnClickListener(view -> {

            // Clear previous messages first. Validation stops at the first failure, so an error
            // left from an earlier attempt would otherwise stay on a field that is now correct.
            presenter.view.numeroCartaoLayout.setError(null);
            presenter.view.validadeLayout.setError(null);
            presenter.view.nomeImpressoLayout.setError(null);
            presenter.view.cpfLayout.setError(null);
            presenter.view.cepLayout.setError(null);
            presenter.view.logradouroLayout.setError(null);
            presenter.view.numeroLayout.setError(null);
            presenter.view.bairroLayout.setError(null);
            presenter.view.cidadeLayout.setError(null);
            presenter.view.estadoLayout.setError(null);
            presenter.view.estadoEstrangeiroLayout.setError(null);
            presenter.view.paisLayout.setError(null);
            presenter.view.cvvLayout.setError(null);

            // Used only for the current month; the two-digit year comes from a separate
            // SimpleDateFormat call below.
            Calendar calendar = Calendar.getInstance();

            // Set false by whichever check fails, and it alone decides whether saving starts.
            boolean isFormValid = true;

            // The card number is checked only when registering. In any other mode, including a
            // missing "operacao" extra (mode null), it is skipped. Each check below is an else
            // branch, so only the first failing field gets an error and focus.
            if (presenter.mode == CadastroMeioPagamentoPresenter.FormMode.CADASTRAR && DigitsUtils.onlyDigits(presenter.view.getNumeroCartao()).length() < 13) {
                // The count is on digits only, so "1234 5678 9012 3" has 13 digits and passes,
                // while 12 digits fail whatever separators surround them.
                String error = presenter.view.getString(R.string.numero_cartao_minimo_13);
                presenter.view.numeroCartaoLayout.setError(error);
                presenter.view.numeroCartaoInput.requestFocus();
                isFormValid = false;
            } else {
                // Edit mode always reaches this branch, so an edit still runs every check from the
                // expiry on.
                String validadeText = DigitsUtils.onlyDigits(presenter.view.getValidade());
                // The expiry must be exactly four digits, MMYY, after stripping the mask. For
                // example, "5/25" gives "525", which has three digits and is rejected in the else
                // branch below.
                if (validadeText.length() == 4) {
                    // parseInt cannot throw here, since validadeText is exactly four characters
                    // from 0-9; "09/31" gives mes 9 and ano 31.
                    int mes = Integer.parseInt(validadeText.substring(0, 2));
                    int ano = Integer.parseInt(validadeText.substring(2, 4));

                    // Two-digit current year, so it compares directly with the YY typed on the
                    // card.
                    String currentYear = new SimpleDateFormat("yy").format(Calendar.getInstance().getTime());
                    // ano and ano1 are both 0-99 values taken from the last two digits of a year.
                    int ano1 = Integer.parseInt(currentYear);

                    // Rejects month 00 or over 12, a year before the current one, or an earlier month
                    // in the current year. For example, in month 6, a current-year expiry with
                    // month 05 fails, 06 passes, and month 13 fails for any year. The same rule is
                    // inverted in the validade focus listener, so the two must change together.
                    if ((mes < calendar.get(Calendar.MONTH) + 1 && ano <= ano1) || mes < 1 || mes > 12 || ano < ano1) {

                        String error = presenter.view.getString(R.string.data_vencimento_invalida);
                        presenter.view.validadeLayout.setError(error);
                        presenter.view.validadeInput.requestFocus();
                        isFormValid = false;

                    } else if (presenter.view.getNomeImpresso().isEmpty()) {
                        String error = presenter.view.getString(R.string.nome_proprietario_obrigatorio);
                        presenter.view.nomeImpressoLayout.setError(error);
                        presenter.view.nomeImpressoInput.requestFocus();
                        isFormValid = false;

                    } else if (!AppUtils.isValidCpf(DigitsUtils.onlyDigits(presenter.view.getCpf()))) {
                        String error = presenter.view.getString(R.string.cpf_invalido);
                        presenter.view.cpfLayout.setError(error);
                        presenter.view.cpfInput.requestFocus();
                        isFormValid = false;

                    } else if (presenter.view.getCep().isEmpty()) {
                        String error = presenter.view.getString(R.string.informe_cep);
                        presenter.view.cepLayout.setError(error);
                        presenter.view.cepInput.requestFocus();
                        isFormValid = false;

                    } else if (presenter.view.getLogradouro().isEmpty()) {
                        String error = presenter.view.getString(R.string.informe_logradouro);
                        presenter.view.logradouroLayout.setError(error);
                        presenter.view.logradouroInput.requestFocus();
                        isFormValid = false;

                    } else if (presenter.view.getNumero().isEmpty()) {
                        String error = presenter.view.getString(R.string.informe_numero);
                        presenter.view.numeroLayout.setError(error);
                        presenter.view.numeroInput.requestFocus();
                        isFormValid = false;

                    } else if (presenter.view.getBairro().isEmpty()) {
                        String error = presenter.view.getString(R.string.informe_bairro);
                        presenter.view.bairroLayout.setError(error);
                        presenter.view.bairroInput.requestFocus();
                        isFormValid = false;

                    } else if (presenter.view.getCidade().isEmpty()) {
                        String error = presenter.view.getString(R.string.informe_cidade);
                        presenter.view.cidadeLayout.setError(error);
                        presenter.view.cidadeInput.requestFocus();
                        isFormValid = false;

                    } else if (presenter.acquirerCode == PaymentCard.ADQUIRENTE_BRAINTREE && presenter.mode == CadastroMeioPagamentoPresenter.FormMode.CADASTRAR && (presenter.view.getCvv().isEmpty() || presenter.view.getCvv().length() < 3)) {
                        // No gateway 8 o CVV é obrigatório
                        String error = presenter.view.getString(R.string.informe_o_cvv_corretamente);
                        presenter.view.cvvLayout.setError(error);
                        presenter.view.cvvInput.requestFocus();
                        isFormValid = false;

                    } else {
                        // The location check is last, so it runs only when every field above is
                        // valid.
                        if (presenter.foreignDocument) {
                            if (presenter.view.getEstadoEstrangeiro().isEmpty()) {
                                String error = presenter.view.getString(R.string.informe_estado);
                                presenter.view.estadoEstrangeiroLayout.setError(error);
                                // Focus goes to the layout here, not to the text input as in the
                                // checks above.
                                presenter.view.estadoEstrangeiroLayout.requestFocus();
                                isFormValid = false;

                            } else if (presenter.view.paisSpinner.getPositionSelected() < 0) {
                                List<Country> countryList = presenter.countries;
                                // The country is required only when a country list has been
                                // loaded. With a null or empty list, the form passes without one.
                                if (countryList != null && countryList.size() > 0) {
                                    String error = "Informe o pais";
                                    presenter.view.paisLayout.setError(error);
                                    presenter.view.paisLayout.requestFocus();
                                    isFormValid = false;
                                }
                            }
                        } else {
                            // A negative position means no state is chosen in the spinner.
                            if (presenter.view.getEstadoSelectedPosition() < 0) {
                                String error = presenter.view.getString(R.string.informe_estado);
                                presenter.view.estadoLayout.setError(error);
                                presenter.view.estadoLayout.requestFocus();
                                isFormValid = false;
                            }
                        }
                    }
                } else {
                    // Every expiry that is not exactly four digits ends here, the empty one
                    // included, although the focus listener leaves an empty field unflagged.
                    String error = presenter.view.getString(R.string.data_vencimento_invalida);
                    presenter.view.validadeLayout.setError(error);
                    presenter.view.validadeInput.requestFocus();
                    isFormValid = false;
                }
            }

            // The loading bar is shown on the UI thread before the work moves off it. Both
            // presenter calls run on a plain background thread, so any view updates they make have
            // to be posted back to the main thread.
            if (isFormValid) {
                presenter.view.showLoadingBar();
                // Registering with gateway 8 goes through submitCard (Braintree tokenization)
                // instead of calling saveCard directly; an edit keeps the card and just saves.
                if (presenter.acquirerCode == PaymentCard.ADQUIRENTE_BRAINTREE && presenter.mode == CadastroMeioPagamentoPresenter.FormMode.CADASTRAR) {
                    // The Thread objects are not stored, so what follows submitCard or saveCard is
                    // up to the presenter.
                    Thread thread = new Thread(() -> presenter.submitCard());
                    thread.start();
                } else {
                    Thread thread = new Thread(() -> presenter.saveCard());
                    thread.start();
                }
            }

        });

        // Checks the expiry when the field loses focus. An empty field gets no error here, because
        // submit reports it. Any other length than 4 digits gets one.
        validadeInput.setOnFocusChangeListener((v, hasFocus) -> {
            // Acts on focus loss only, and clears the old error first so that a corrected value
            // loses its message.
            if (!hasFocus) {
                presenter.view.validadeLayout.setError(null);
                String validadeText = DigitsUtils.onlyDigits(presenter.view.getValidade());
                Calendar calendar = Calendar.getInstance();
                if (validadeText.length() == 4) {
                    int mes = Integer.parseInt(validadeText.substring(0, 2));
                    int ano = Integer.parseInt(validadeText.substring(2, 4));
                    int ano1 = Integer.parseInt(new SimpleDateFormat("yy").format(Calendar.getInstance().getTime()));
                    // Same rule as submit, written as the accepting case: in month 6, expiry 06 of
                    // the current year returns here, while 05 of the current year falls through to
                    // the error.
                    if ((mes >= calendar.get(Calendar.MONTH) + 1 || ano > ano1) && mes >= 1 && mes <= 12 && ano >= ano1) {
                        return;
                    }
                } else if (validadeText.length() <= 0) {
                    return;
                }
                // Reached by a four-digit expiry that fails the rule, or by one to three digits or
                // more than four; "12/3" gives "123" and is flagged.
                String error = presenter.view.getString(R.string.data_vencimento_invalida);
                presenter.view.validadeLayout.setError(error);
            }
        });

        // CPF is validated when the field loses focus, using the same check the submit button
        // applies.
        cpfInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                // The old error is cleared first, so only the current value's result shows.
                presenter.view.cpfLayout.setError(null);
                if (!AppUtils.isValidCpf(DigitsUtils.onlyDigits(presenter.view.getCpf()))) {
                    String error = presenter.view.getString(R.string.cpf_invalido);
                    presenter.view.cpfLayout.setError(error);
                }
            }
        });

        Intent intent = getIntent();

        //Seta o id do meio de pagamento
        presenter.paymentMethodId = intent.getIntExtra("meio_pagamento_id", 0);
        // A missing operacao extra gives null, which the submit checks treat as not registering;
        // an extra of another type makes this cast throw ClassCastException.
        presenter.mode = (CadastroMeioPagamentoPresenter.FormMode) intent.getSerializableExtra("operacao");

        boolean isCartaoPadrao = intent.getBooleanExtra("meio_pagamento_padrao", false);
        // The box stays unchecked when the extra is absent.
        cartaoPadraoCheckBox.setChecked(isCartaoPadrao);
    }

    /**
     * Getters return the raw field text, mask characters included; submit strips these with
     * DigitsUtils.onlyDigits where it needs digits.
     */
    public String getNumeroCartao() {
        return numeroCartaoInput.getText().toString();
    }

    /**
     * Returns the spinner position. A negative value means nothing is selected.
     */
    public int getEstadoSelectedPosition() {
        return estadoSpinner.getPositionSelected();
    }

    public String getValidade() {
        return validadeInput.getText().toString();
    }

    @Override
    public void onBackPressed() {
        // The default back handling is not called, so the screen closes only if
        // presenter.finishIfIdle finishes it.
        presenter.finishIfIdle();
    }

    public String getBairro() {
        return bairroInput.getText().toString();
    }

    public String getCep() {
        return cepInput.getText().toString();
    }

    public String getCpf() {
        return cpfInput.getText().toString();
    }

    public String getCvv() {
        return cvvInput.getText().toString();
    }

    public boolean isCartaoPadrao() {
        return cartaoPadraoCheckBox.isChecked();
    }

    public String getCidade() {
        return cidadeInput.getText().toString();
    }

    public String getComplemento() {
        return complementoInput.getText().toString();
    }

    /**
     * Submit reads this only when presenter.foreignDocument is true.
     */
    public String getEstadoEstrangeiro() {
        return estadoEstrangeiroInput.getText().toString();
    }

    public String getLogradouro() {
        return logradouroInput.getText().toString();
    }

    public String getNomeImpresso() {
        return nomeImpressoInput.getText().toString();
    }

    public String getNumero() {
        return numeroInput.getText().toString();
    }
}
