/*
 * Picasso callback that fades a store row's image to full opacity after a successful load. On
 * error the image is left unchanged.
 */
package app.ui.adapter.pdv;

import common.Helpers;
import com.squareup.picasso.Callback;

public class PontoVendaImageCallback implements Callback
{
	public final PontoVendaAdapter.PontoVendaHolder holder;

	public PontoVendaImageCallback(PontoVendaAdapter.PontoVendaHolder holder)
	{
		this.holder = holder;
	}

	@Override
	public void onSuccess()
	{
		Helpers.animateAlpha( holder.image, 1, 400 );
	}

	@Override
	public void onError( Exception e )
	{

	}
}
