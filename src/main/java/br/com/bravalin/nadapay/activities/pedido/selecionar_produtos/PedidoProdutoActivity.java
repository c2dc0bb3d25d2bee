/*
 * Shows a store's products for an order as a vertical list under category tabs, with a running
 * total and a finish button. The StorePoint passed in the "pedido_badeiro" extra is handed to the
 * presenter. The presenter holds the item and category lists, the selected tab code and the
 * autoScroll flag that the scroll listener here reads and writes. The finish button checks that
 * the store is open and then either sends a user with a stored profile on to the delivery type or
 * opens login with request code 4. onActivityResult then continues the flow according to which
 * request code comes back.
 */
package br.com.bravalin.nadapay.activities.pedido.selecionar_produtos;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.login.LoginActivity;
import br.com.bravalin.nadapay.activities.pedido.finaliza_pedido.PedidoFinalizaCompraActivity;
import br.com.bravalin.nadapay.activities.pedido.pesquisa_produto.PedidoPesquisaProdutoActivity;

import com.google.android.material.tabs.TabLayout;

import app.data.DeliveryLocation;
import app.data.Product;
import app.model.DisplayCategory;
import app.model.ItemBase;
import app.model.StorePoint;
import app.ui.base.NavBarActivity;
import app.util.AppUtils;

public class PedidoProdutoActivity extends NavBarActivity<PedidoProdutoPresenter> {

  /**
   * These views are public because presenter code reaches them through p.view, for example the
   * tabs in the scroll listener below.
   */
  public TextView totalValueText;
  public RecyclerView itemsRecycler;
  public Button finalizarButton;
  public TabLayout categoryTabs;
  public LinearLayout loadingProgress;

  @Override
  public void initViews() {
    super.initViews();
    showTitle(getString(R.string.pedido_cardapio_title));
    applyTheme(0);
    iconView.setVisibility(View.GONE);

    // Back is routed to the presenter, the same as onBackPressed, so leaving goes through
    // finishIfIdle in both cases.
    backButton.setOnClickListener(v -> presenter.finishIfIdle());

    // The list, total and button are looked up in the inflated content, while the tabs and
    // progress bar are looked up on the whole activity.
    View contentView = getLayoutInflater()
        .inflate(R.layout.activity_pedido_selecionar_produtos, contentScroll);

    totalValueText = contentView.findViewById(R.id.txtValorTotal);
    itemsRecycler = contentView.findViewById(R.id.rvItemProduto);
    finalizarButton = contentView.findViewById(R.id.btnFinalizar);
    categoryTabs = findViewById(R.id.tabLayoutCategoria);
    loadingProgress = findViewById(R.id.pgbProdutos);
    // presenter.pedido must be set here, because the click and result handlers below read its
    // fields directly.
    StorePoint seller = (StorePoint) getIntent().getSerializableExtra("pedido_badeiro");
    presenter.pedido = seller;

    LinearLayoutManager lm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
    lm.setOrientation(RecyclerView.VERTICAL);

    itemsRecycler.setHasFixedSize(true);
    itemsRecycler.setLayoutManager(lm);

    finalizarButton.setOnClickListener(v -> {
      PedidoProdutoPresenter p = presenter;
      // The checks run in this order: the store must be open, then a profile must exist, and only
      // then is the alcohol warning shown.
      if (p.pedido.ponto_aberto) {
        // a stored profile means the user is already logged in
        if (p.produtosHolder.dataService.getPerfilDao().queryBuilder()
            .buildCount().count() > 0L) {
          if (p.hasAlcoholicProduct()) {
            p.view.showMessageWithAction(
                p.view.getString(R.string.seu_pedido_contem_itens_acoolicos_a_venda_de_bebidas_acoolicas),
                p::goToDeliveryType, "OK");
          } else {
            p.goToDeliveryType();
          }
        } else {
          // Request code 4 is picked up in onActivityResult, which repeats the alcohol check once
          // login succeeds.
          p.view.startActivityForResult(new Intent(p.view, LoginActivity.class), 4);
        }
      } else {
        p.view.showDefaultMessage(
            p.view.getString(R.string.o_estabelecimento_nao_encontra_se_aberto_para_venda));
      }
    });

    iconView.setOnClickListener(v -> {
      Intent intent = new Intent(presenter.view, PedidoPesquisaProdutoActivity.class);
      presenter.view.startActivity(intent);
    });

    categoryTabs
        .addOnTabSelectedListener(presenter.tabSelectedListener);

    // keeps the selected category tab in sync with the first visible item
    itemsRecycler
        .addOnScrollListener(new RecyclerView.OnScrollListener() {
          @Override
          public void onScrollStateChanged(RecyclerView recyclerView, int state) {
            // first indexes produtosHolder.categorias, a single list that mixes category header
            // items and products, so list positions must match that list.
            int first = lm.findFirstVisibleItemPosition();
            PedidoProdutoPresenter p = presenter;
            if (p.produtosHolder.categorias
                .size() > 0) {
              // The tab sync runs only once scrolling has stopped, not on every frame.
              if (state == RecyclerView.SCROLL_STATE_IDLE) {
                // When autoScroll is false, one idle event is skipped and the flag is reset. The
                // next idle event then syncs the tab again.
                if (p.autoScroll) {
                  ItemBase item = p.produtosHolder.categorias
                      .get(first);
                  // For a product, the tab is found by its display category code. For example,
                  // code 7 with tab codes [3, 7, 9] gives pos 1.
                  if (item.TIPO_ITEM != ItemBase.TIPO_CATEGORIA) {
                    int codigo = ((Product) item).codigo_categoria_exibicao;
                    // The tab for this category is already selected, so nothing changes.
                    if (codigo == p.selectedTab) return;
                    DisplayCategory displayCategory = null;
                    for (DisplayCategory d : p.produtosHolder.categoriasProduto) {
                      if (d.codigo_categoria_exibicao ==
                          codigo) {
                        displayCategory = d;
                        break;
                      }
                    }
                    int pos = p.produtosHolder.categoriasProduto
                        .indexOf(displayCategory);
                    if (p.view == null) return;
                    TabLayout tabs = p.view.categoryTabs;
                    if (tabs != null) {
                      // The listener is detached while select() runs, so tabSelectedListener
                      // doesn't treat this programmatic selection as a user tap. It is reattached
                      // right after.
                      tabs.removeOnTabSelectedListener(p.tabSelectedListener);
                    }
                    p.view.categoryTabs.getTabAt(pos).select();
                    p.view.categoryTabs.addOnTabSelectedListener(p.tabSelectedListener);
                    p.selectedTab = codigo;
                  } else {
                    // A header item is itself looked up in categoriasProduto, so its index is the
                    // index of its tab.
                    int pos = p.produtosHolder.categoriasProduto.indexOf(item);
                    if (p.view.categoryTabs.getTabAt(pos).isSelected())
                      return;
                    p.selectedTab = p.produtosHolder.categoriasProduto
                        .get(pos).codigo_categoria_exibicao;
                    TabLayout tabs = p.view.categoryTabs;
                    if (tabs != null) {
                      tabs.removeOnTabSelectedListener(p.tabSelectedListener);
                    }
                    p.view.categoryTabs.getTabAt(pos).select();
                    p.view.categoryTabs.addOnTabSelectedListener(p.tabSelectedListener);
                  }
                } else {
                  p.autoScroll = true;
                }
              }
            }
          }

          @Override
          public void onScrolled(RecyclerView recyclerView, int dx, int dy) {}
        });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    PedidoProdutoPresenter p = presenter;
    // Request codes: 4 is login, 5 is return from checkout, 1 is a chosen delivery location, 2 is
    // an updated seller and 3 is a total refresh.
    if (requestCode == 4) {
      // returning from LoginActivity
      if (resultCode == RESULT_OK) {
        if (p.hasAlcoholicProduct()) {
          p.view.showMessageWithAction(
              p.view.getString(R.string.seu_pedido_contem_itens_acoolicos_a_venda_de_bebidas_acoolicas),
              p::onContinueClick, "OK");
        } else
          p.goToDeliveryType();
      }
    } else if (requestCode == 5) {
      // The products are reloaded off the UI thread after checkout returns.
      new Thread(p::refreshProducts).start();
    } else if (requestCode == 1) {
      if (resultCode == RESULT_OK) {
        // The delivery type code from pedido.entrega is recorded, then the location from the
        // "local_entrega" extra, and then checkout opens with code 5.
        p.pedido.tipo_entrega_selecionado =
            p.pedido.entrega.codigo_tipo_entrega;
        DeliveryLocation location =
            (DeliveryLocation) data
                .getSerializableExtra("local_entrega");
        p.pedido.localEntrega = location;
        p.view.startFinalizaCompra(p.pedido, 5);
      }
    } else if (requestCode == 2) {
      if (resultCode == RESULT_OK) {
        // Checkout uses the returned StorePoint, but presenter.pedido keeps the old one.
        StorePoint seller = (StorePoint) data
            .getSerializableExtra("pedido_badeiro");
        p.view.startFinalizaCompra(seller, 5);
      }
    } else if (requestCode == 3) {
      if (resultCode == RESULT_OK) p.updateTotal();
    }
  }

  public void setTotalValue(final double valor) {
    // The raw double is formatted by AppUtils.formatCurrency before display.
    totalValueText.setText(AppUtils.formatCurrency(valor));
  }

  public void setFinalizarAlpha(float alpha) {
    finalizarButton.setAlpha(alpha);
  }

  /**
   * The seller goes out under the same "pedido_badeiro" key this screen reads, and request_code
   * decides which branch of onActivityResult handles the return.
   */
  public void startFinalizaCompra(StorePoint seller, int request_code) {
    Intent it = new Intent(this,
        PedidoFinalizaCompraActivity.class);
    it.putExtra("pedido_badeiro", seller);
    startActivityForResult(it, request_code);
  }

  public void setFinalizarEnabled(boolean v) {
    finalizarButton.setEnabled(v);
  }

  public void setLoadingVisibility(int v) {
    loadingProgress.setVisibility(v);
  }

  @Override
  public void onBackPressed() {
    presenter.finishIfIdle();
  }

  @Override
  public void onResume() {
    super.onResume();
  }
}
