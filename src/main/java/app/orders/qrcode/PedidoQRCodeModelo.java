/*
 * Declares nothing of its own; every member comes from AppServices.
 */
package app.orders.qrcode;

import app.ui.base.AppServices;

public class PedidoQRCodeModelo extends AppServices {
}
