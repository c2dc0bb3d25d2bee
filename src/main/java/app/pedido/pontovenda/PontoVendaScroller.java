/*
 * Smooth scroller for the sales-point list that moves at a density-independent speed and stops
 * with the target item aligned to the top.
 */
package app.pedido.pontovenda;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import br.com.bravalin.nadapay.activities.pedido.selecionar_ponto_venda.PedidoPontoVendaActivity;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class PontoVendaScroller extends LinearSmoothScroller {
  @Override
  public PointF computeScrollVectorForPosition(int i) {
    return super.computeScrollVectorForPosition(i);
  }

  @Override
  public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
    // This is 25 ms per inch: about 0.156 ms per pixel at 160 dpi and about 0.052 at 480 dpi, so a
    // one-inch scroll takes 25 ms on both.
    return 25.0f / displayMetrics.densityDpi;
  }

  // -1: alinha o item ao inicio
  @Override
  public int getVerticalSnapPreference() {
    return SNAP_TO_START;
  }

  public PontoVendaScroller(PedidoPontoVendaActivity pedidoPontoVendaActivity, Context context) {
    super(context);
  }
}
