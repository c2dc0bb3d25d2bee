package app.pedido.produto;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import br.com.bravalin.nadapay.activities.pedido.selecionar_produtos.PedidoProdutoActivity;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class ProdutoScroller extends LinearSmoothScroller {
  @Override
  public PointF computeScrollVectorForPosition(int i) {
    return super.computeScrollVectorForPosition(i);
  }

  @Override
  public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
    // Milliseconds per pixel scale with density: at 320 dpi, 25 / 320 = 0.078 ms per pixel.
    return 25.0f / displayMetrics.densityDpi;
  }

  // Alinha o item ao inicio
  @Override
  public int getVerticalSnapPreference() {
    return SNAP_TO_START;
  }

  public ProdutoScroller(PedidoProdutoActivity pedidoProdutoActivity, Context context) {
    super(context);
  }
}
