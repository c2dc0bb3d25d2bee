/*
 * Subclass of ServiceHolder that adds no fields or methods of its own.
 */
package app.pedido.modelo;

import app.ui.base.ServiceHolder;

public class PedidoModelo extends ServiceHolder {
}
