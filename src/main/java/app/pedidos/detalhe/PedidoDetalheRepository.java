/*
 * Repository for the order detail screen, using inherited order queries.
 */
package app.pedidos.detalhe;

import app.order.repository.OrderRepository;

public class PedidoDetalheRepository extends OrderRepository {
}
