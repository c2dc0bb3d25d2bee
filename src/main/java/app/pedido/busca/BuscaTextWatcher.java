/*
 * Shows or hides a search field's clear button as its text changes; only onTextChanged does any
 * work, and it toggles the button passed to the constructor.
 */
package app.pedido.busca;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;

import br.com.bravalin.nadapay.activities.pedido.pesquisa_produto.PedidoPesquisaProdutoPresenter;

public class BuscaTextWatcher implements TextWatcher {

  public final ImageButton botaoLimpar;

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // GONE rather than INVISIBLE frees the button's space, so deleting the last character removes
    // it without leaving a gap.
    this.botaoLimpar.setVisibility(s.length() != 0 ? View.VISIBLE : View.GONE);
  }

  @Override
  public void afterTextChanged(Editable s) {

  }

  public BuscaTextWatcher(PedidoPesquisaProdutoPresenter pedidoPesquisaProdutoPresenter, ImageButton botaoLimpar) {
    this.botaoLimpar = botaoLimpar;
  }
}
