/*
 * Shows payment cards as swipeable rows, putting each PaymentCard's masked number, holder name,
 * expiry, brand icon and default mark into a CartaoHolder. The adapter holds the card list and the
 * display mode. Each holder tracks whether its swipe layout is open through a SwipeListener. Every
 * click on a row's card, edit, delete or swipe area goes to the shared listener together with the
 * row's position. When any row starts to open, closeAllItems is called, so rows that were left
 * open close.
 */
package app.ui.adapter.pagamento;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.bravalin.nadapay.R;

import app.brand.CardBrandResources;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import app.data.PaymentCard;
import app.ui.callback.ViewIndexListener;
import app.util.CardBrand;
import app.util.DigitsUtils;
import common.Helpers;

import java.util.List;

public class CartaoAdapter extends RecyclerSwipeAdapter
{
	public enum CartaoMode
	{
		SELECT(1), EDIT(2);

		CartaoMode(int i)
		{

		}
	}
	/**
	 * The list passed to the constructor is held by reference, not copied. It is read on every
	 * count and bind.
	 */
	public List<PaymentCard> cards;
	public ViewIndexListener listener;
	/**
	 * The constructor always replaces this default with its argument.
	 */
	public CartaoMode mode = CartaoMode.EDIT;

	public CartaoAdapter(List<PaymentCard> cards, CartaoMode mode)
	{
		this.cards = cards;
		this.mode = mode;
	}
	@Override
	public int getItemCount()
	{
		return cards.size();
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
	{
		View view = Helpers.inflate(viewGroup, R.layout.adapter_meio_pagamento, viewGroup, false);
		return new CartaoHolder(view);
	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
	{
		CartaoHolder holder = (CartaoHolder) viewHolder;

		PaymentCard card = cards.get(position);

		// Number and expiry go through DigitsUtils.applyMask with fixed patterns. Only
		// ultimos_digitos and vencimento come from the card.
		holder.numberText.setText( DigitsUtils.applyMask("**** **** **** ####", card.ultimos_digitos) );
		holder.nameText.setText( card.nome_titular );
		holder.expiredText.setText( DigitsUtils.applyMask("##/##", card.vencimento) );
		// the default mark is only shown in edit mode
		holder.defaultText.setVisibility(
			( mode == CartaoMode.EDIT ? ( card.bit_default_card ? View.VISIBLE : View.INVISIBLE ) : View.INVISIBLE ) );

		// This is reset on every bind so that a recycled holder doesn't carry the previous row's
		// open state into onClick's choice between open and close.
		holder.swiped = false;

		// The card's numeric brand code is first turned into a CardBrand and then into a drawable
		// resource for the icon.
		int brandImageRes = CardBrandResources.iconOf( CardBrand.fromCode(card.codigo_bandeira) );
		holder.brandImage.setImageResource( brandImageRes );
	}

	public class CartaoHolder extends RecyclerView.ViewHolder implements View.OnClickListener
	{
		public TextView numberText;
		public TextView nameText;
		public TextView expiredText;
		public TextView defaultText;
		public ImageView brandImage;
		public LinearLayout cardLayout;
		public LinearLayout editLayout;
		public LinearLayout deleteLayout;
		public LinearLayout swipeLayout;
		public SwipeLayout swipe;
		/**
		 * Set by the listener callbacks onOpen and onClose below. onClick uses it to choose between
		 * swipe.close() and swipe.open().
		 */
		public boolean swiped = false;

		public CartaoHolder(View itemView)
		{
			super(itemView);

			numberText = itemView.findViewById(R.id.txtNumberCard);
			nameText = itemView.findViewById(R.id.txtName);
			expiredText = itemView.findViewById(R.id.txtExpired);
			defaultText = itemView.findViewById(R.id.txtDefault);
			brandImage = itemView.findViewById(R.id.imgBrand);
			ImageView swipeImage = itemView.findViewById(R.id.imgSwipe);
			cardLayout = itemView.findViewById(R.id.layoutCard);
			editLayout = itemView.findViewById(R.id.layoutEdit);
			deleteLayout = itemView.findViewById(R.id.layoutDelete);
			swipeLayout = itemView.findViewById(R.id.layoutSwipe);
			swipe = itemView.findViewById(R.id.swipeLayout);

			// All four areas share the same onClick, which tells them apart by view id.
			cardLayout.setOnClickListener( this::onClick );
			editLayout.setOnClickListener( this::onClick );
			deleteLayout.setOnClickListener( this::onClick );
			swipeLayout.setOnClickListener( this::onClick );

			swipe.addSwipeListener(new SwipeLayout.SwipeListener() {
				@Override
				public void onUpdate(SwipeLayout layout, int left, int top) {
				}

				@Override
				public void onHandRelease(SwipeLayout layout, float dx, float dy) {
				}

				@Override
				public void onOpen(SwipeLayout layout) {
					swiped = true;
				}

				@Override
				public void onClose(SwipeLayout layout) {
					swiped = false;
				}

				@Override
				public void onStartOpen(SwipeLayout layout) {
					// closes every swipe item currently shown
					if ( CartaoAdapter.this.getItemCount() > 0 )
					{
						// Nothing runs when the list is empty.
						CartaoAdapter.this.closeAllItems();
					}
				}

				@Override
				public void onStartClose(SwipeLayout layout) {
				}
			});
		}

		@Override
		public void onClick(View v)
		{
			// The swipe area only toggles the row's open state here. Like the other areas, it
			// still reaches the listener below.
			if(v.getId() == R.id.layoutSwipe)
			{
				if ( swiped )
					swipe.close();
				else
					swipe.open();
			}
			else
			{
				v.getId();
			}

			// getAdapterPosition gives the row's position when the click happens, not when the row
			// was bound. listener is expected to be assigned before the first click.
			listener.onViewIndex( v, getAdapterPosition() );
		}
	}
}
