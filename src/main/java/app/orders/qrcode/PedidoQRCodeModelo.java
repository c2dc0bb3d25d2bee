package app.orders.qrcode;

import app.ui.base2.AppServices;

public class PedidoQRCodeModelo extends AppServices {
}
