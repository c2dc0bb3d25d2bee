/*
 * Long-click listener that starts the counter's auto-repeat on the pressed view; returning false
 * leaves the long click unconsumed.
 */
package app.ui.dialog;

import android.view.View;

import br.com.bravalin.nadapay.helper.ui.CustomCounter;

public final class LongClickHandler implements View.OnLongClickListener
{
  private final CustomCounter counter;

  public LongClickHandler(CustomCounter customCounter)
  {
      counter = customCounter;
  }

  @Override
  public final boolean onLongClick(View view)
  {
      counter.startAutoRepeat(view);
      return false;
  }
}
