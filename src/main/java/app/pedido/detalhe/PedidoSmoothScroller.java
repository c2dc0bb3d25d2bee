/*
 * LinearSmoothScroller whose speed scales with screen density and which aligns the target item
 * with the start of the list.
 */
package app.pedido.detalhe;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import br.com.bravalin.nadapay.activities.pedido.detalhe_produto.PedidoDetalheProdutoActivity;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class PedidoSmoothScroller extends LinearSmoothScroller {

    public PedidoSmoothScroller(PedidoDetalheProdutoActivity activity, Context context) {
        super(context);
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // This is milliseconds per pixel: 25 ms per inch divided by dots per inch. At 480 dpi each
        // pixel takes about 0.052 ms, so 1000 pixels take about 52 ms.
        return 25.0f / ((float) displayMetrics.densityDpi);
    }

    @Override
    public PointF computeScrollVectorForPosition(int i) {
        // Delegates to the superclass.
        return super.computeScrollVectorForPosition(i);
    }

    // snap to start
    @Override
    public int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}
