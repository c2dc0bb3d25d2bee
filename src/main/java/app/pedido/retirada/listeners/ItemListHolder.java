/*
 * Extends ServiceHolder with a public items list, null until assigned.
 */
package app.pedido.retirada.listeners;

import app.ui.base.ServiceHolder;
import app.data.WithdrawnProduct;

import java.util.List;

public class ItemListHolder extends ServiceHolder {
    public List<WithdrawnProduct> items;
}
