/*
 * Holds the delivery-location lists shared with the presenter; locaisEntrega is cleared and
 * refilled from each server reply, and both lists start empty, never null.
 */
package app.pedido.localentrega;

import app.data.DeliveryLocation;
import app.ui.base.ServiceHolder;

import java.util.ArrayList;
import java.util.List;

public class LocalEntregaEstado extends ServiceHolder {

    public List<DeliveryLocation> locaisEntrega;  // lista locais entrega
    public List<DeliveryLocation> locaisFiltrados;

    public LocalEntregaEstado() {
        this.locaisEntrega = new ArrayList<>();
        this.locaisFiltrados = new ArrayList<>();
    }
}
