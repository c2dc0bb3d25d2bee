/*
 * Holds the sales-point screen's lists: pontosVenda, categoriasPonto and categorias all start
 * empty, and dataService is inherited from ServiceHolder.
 */
package app.pedido.pontovenda;

import app.model.Category;
import app.model.ItemBase;
import app.model.StoreItem;
import app.ui.base.ServiceHolder;

import java.util.ArrayList;
import java.util.List;

public class PontoVendaEstado extends ServiceHolder {

  public ArrayList<StoreItem> pontosVenda;      // Pontos de venda
  public List<Category> categoriasPonto;
  public List<ItemBase> categorias;        // Categorias

  public PontoVendaEstado() {
    // Raw ArrayList constructors still yield empty lists typed by the field declarations.
    this.pontosVenda = new ArrayList();
    this.categoriasPonto = new ArrayList();
    this.categorias = new ArrayList();
  }
}
