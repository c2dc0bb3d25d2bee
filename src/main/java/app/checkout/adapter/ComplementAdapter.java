/*
 * Shows a product's complement choices as one flat list where group header rows and complement
 * rows sit side by side, and each complement points back to its group. Binding reads the shared
 * group counters (selected count, maximum, repetition flag, selected code) to choose between a
 * counter for groups allowing more than one pick and a radio button for single-pick groups. Taps
 * and counter presses in a complement row update those counters under a lock on the group or the
 * item, then refresh the affected rows through notifyItemChanged. Only after that are the outside
 * listeners called with the adapter position.
 */
package app.checkout.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.helper.ui.CustomCounter;

import app.model.Complement;
import app.model.Complement.ComplementType;
import app.data.ComplementGroup;
import app.data.ComplementItem;
import app.util.AppUtils;
import app.ui.callback.ViewIndexListener;
import common.Helpers;

import java.util.List;

public class ComplementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Called after an add has changed the counts, outside the group lock; a null value means no
     * call.
     */
    public ComplementActionListener addListener;
    public ComplementActionListener removeListener;
    /**
     * Called only when a row tap moves a single-pick group's selection; multi-pick rows never call
     * it.
     */
    public ViewIndexListener selectionListener;

    /**
     * Read on every bind; each entry's tipoComplemento must match its class, since binding and
     * clicks cast on it.
     */
    public List<Complement> items;
    public int selectedPosition;

    public ComplementAdapter(List<Complement> items, Activity context) {
        this.items = items;
    }

    /**
     * The holder and model casts hold because getItemViewType and onCreateViewHolder choose the
     * layout from the same tipoComplemento.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Complement complement = items.get(position);
        if (complement.tipoComplemento == ComplementType.GRUPO_COMPLEMENTO) {

            GroupViewHolder grupViewHolder = (GroupViewHolder) holder;

            ComplementGroup grupoComplemento = (ComplementGroup) complement;

            grupViewHolder.nameView.setText(grupoComplemento.nome);

            // At least one required pick shows the required tag; a quantidade_minima of 0 hides
            // it.
            if (grupoComplemento.quantidade_minima >= 1) {
                grupViewHolder.requiredView.setVisibility(View.VISIBLE);
            } else {
                grupViewHolder.requiredView.setVisibility(View.GONE);
            }

            // Selected count, then maximum: 2 of 3 picks gives "2 de 3".
            String selectedText = String.format("%d de %d", grupoComplemento.quantidade_selecionada, grupoComplemento.quantidade_maxima);
            grupViewHolder.selectedCountView.setText(selectedText);
        }

        if (complement.tipoComplemento == ComplementType.COMPLEMENTO) {

            ComplementViewHolder comViewHolder = (ComplementViewHolder) holder;

            ComplementItem complementoItem = (ComplementItem) complement;
            comViewHolder.nameView.setText(complementoItem.nome);
            comViewHolder.descriptionView.setText(complementoItem.descricao);

            // Zero or negative values hide the price, so a recycled row never keeps an old one.
            if (complementoItem.valor_unitario > 0) {
                String valueText = String.format("+ %s", AppUtils.formatCurrency(complementoItem.valor_unitario));
                comViewHolder.priceView.setText(valueText);
                comViewHolder.priceView.setVisibility(View.VISIBLE);
            } else {
                comViewHolder.priceView.setVisibility(View.GONE);
            }

            ComplementGroup grupoComplemento = complementoItem.grupoComplemento;
            // A maximum above 1 uses the counter; a maximum of 1 or less uses the radio button.
            if (grupoComplemento.quantidade_maxima > 1) {

                // Add turns off when the group is full, or when this item already has its one copy
                // and repeats are off. Example: maximum 3, one picked, this item at 1 without
                // repeats gives off; with repeats it stays on.
                if (grupoComplemento.quantidade_selecionada == grupoComplemento.quantidade_maxima
                        || (complementoItem.quantidade == 1 && !grupoComplemento.permite_repeticao)) {

                    comViewHolder.counterView.setBtnAddEnable(false);

                } else {
                    comViewHolder.counterView.setBtnAddEnable(true);
                }

                comViewHolder.counterView.setValueCounter(complementoItem.quantidade);

                comViewHolder.counterView.setVisibility(View.VISIBLE);
                comViewHolder.radioButton.setVisibility(View.GONE);

            } else {
                comViewHolder.counterView.setVisibility(View.GONE);
                comViewHolder.radioButton.setVisibility(View.VISIBLE);

                // Only the complement whose code the group records is checked; returning skips the
                // uncheck below.
                if (complementoItem.codigo == complementoItem.grupoComplemento.codigo_complemento_selecionado) {
                    comViewHolder.radioButton.setChecked(true);
                    return;
                }
            }

            // Reached by counter rows and by unselected radio rows, clearing a check left on a
            // recycled view.
            comViewHolder.radioButton.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return (items != null) ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position).tipoComplemento == ComplementType.GRUPO_COMPLEMENTO) {
            return ComplementType.GRUPO_COMPLEMENTO.getValue();
        } else {
            return ComplementType.COMPLEMENTO.getValue();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;

        if (viewType == ComplementType.GRUPO_COMPLEMENTO.getValue()) {
            view = Helpers.inflate(parent, R.layout.adapter_produto_grupo_complemento, parent, false);

            return new GroupViewHolder(view);
        }

        view = Helpers.inflate(parent, R.layout.adapter_produto_complemento, parent, false);

        return new ComplementViewHolder(view);
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView, requiredView, selectedCountView;

        public GroupViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.txtNomeGrupoComplemento);
            requiredView = (TextView) view.findViewById(R.id.txtObrigatorio);
            selectedCountView = (TextView) view.findViewById(R.id.txtQtdTotalSelecionada);
        }
    }

    /**
     * One holder handles the row tap and both counter buttons, so every change to a complement
     * passes through onClick or onValueChanged.
     */
    public class ComplementViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CustomCounter.CounterListener {

        public TextView nameView, priceView, descriptionView;
        public CustomCounter counterView;
        public RadioButton radioButton;
        public RelativeLayout containerView;

        public ComplementViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.txtNomeComplemento);
            priceView = (TextView) view.findViewById(R.id.txtValor);
            counterView = (CustomCounter) view.findViewById(R.id.customCounter);
            radioButton = (RadioButton) view.findViewById(R.id.rbItem);
            containerView = (RelativeLayout) view.findViewById(R.id.lytProdutoComplemento);
            descriptionView = (TextView) view.findViewById(R.id.txtDescricaoComplemento);

            // With the radio not clickable, taps reach the container's click handler instead.
            radioButton.setClickable(false);

            containerView.setOnClickListener(this);
            // Both counter buttons end in onValueChanged, which tells add from remove by the
            // pressed view's id.
            counterView.setAddListerner(this::onValueChanged);

            counterView.setRemoveListerner(this);
        }

        public final void refreshComplement(ComplementItem item) {
            int position = items.indexOf(item);
            if (position != -1) {
                ComplementAdapter.this.notifyItemChanged(position);
            }
        }

        /**
         * Redraws the group header so its count text matches the new total.
         */
        public final void refreshGroupOf(ComplementItem complementItem) {
            int position = items.indexOf(complementItem.grupoComplemento);
            if (position != -1) {
                ComplementAdapter.this.notifyItemChanged(position);
            }
        }

        /**
         * Redraws every complement of the group, so their add buttons switch together when the
         * group fills or stops being full.
         */
        public final void refreshGroupComplements(ComplementGroup group) {
            for (ComplementItem item : group.lista_complemento) {
                int position = items.indexOf(item);
                if (position != -1) {
                    ComplementAdapter.this.notifyItemChanged(position);
                }
            }
        }

        @Override
        public void onClick(View view) {

            ComplementItem item = (ComplementItem) items.get(getAdapterPosition());
            ViewIndexListener listener = null;

            if (item.grupoComplemento.quantidade_maxima > 1) {

                // multiple choice: behaves like pressing the counter's add button
                synchronized (item.grupoComplemento) {

                    // Another copy is allowed when the item has none and repeats are off, or when
                    // repeats are on and the group has room; otherwise the tap does nothing.
                    if ((item.quantidade < 1 && !item.grupoComplemento.permite_repeticao)
                            || (item.grupoComplemento.permite_repeticao
                            && item.grupoComplemento.quantidade_selecionada < item.grupoComplemento.quantidade_maxima)) {
                        // Adding goes through the counter's button; returning skips the selection
                        // listener.
                        counterView.getBtnAdd().performClick();
                        return;
                    }
                }

            } else {

                // single choice: select this complement and clear the previously selected one
                ComplementGroup grupoComplemento = item.grupoComplemento;

                // Tapping the complement that is already selected changes nothing and calls no
                // listener.
                if (item.codigo != grupoComplemento.codigo_complemento_selecionado) {

                    // With a maximum of 1 this is true once anything is picked. Only a first pick
                    // changes the header from "0 de 1" to "1 de 1", so only then is the header
                    // redrawn.
                    boolean prevIsSelected = (grupoComplemento.quantidade_selecionada >= grupoComplemento.quantidade_maxima);

                    if (!prevIsSelected) {
                        int position = items.indexOf(grupoComplemento);
                        if (position != -1) {
                            ComplementAdapter.this.notifyItemChanged(position);
                        }
                    }

                    synchronized (item) {

                        // The group count stays 1 because the new pick replaces the old one.
                        item.grupoComplemento.quantidade_selecionada = 1;
                        item.quantidade = 1;

                        if (item.grupoComplemento.codigo_complemento_selecionado != item.codigo) {

                            List<ComplementItem> lista_complemento = item.grupoComplemento.lista_complemento;
                            int codigo_complemento_selecionado = item.grupoComplemento.codigo_complemento_selecionado;
                            int position = -1;

                            for (ComplementItem complementoItem : lista_complemento) {
                                if (complementoItem.codigo == codigo_complemento_selecionado) {
                                    position = items.indexOf(complementoItem);
                                    break;
                                }
                            }

                            // Example: code 5 was selected and code 7 is tapped. Item 5 drops to 0
                            // and redraws unchecked, then the group records 7. With no earlier
                            // pick, position stays -1 and nothing is cleared.
                            if (position != -1) {
                                ((ComplementItem) items.get(position)).quantidade = 0;
                                ComplementAdapter.this.notifyItemChanged(position);
                            }

                            item.grupoComplemento.codigo_complemento_selecionado = item.codigo;
                        }
                    }

                    selectedPosition = getAdapterPosition();
                    ComplementAdapter.this.notifyItemChanged(getAdapterPosition());

                    listener = selectionListener;
                }
            }

            if (listener != null) {
                listener.onViewIndex(view, getAdapterPosition());
            }
        }

        /**
         * Adds only while the group has room, and for a non-repeating group only if the item has
         * no copy yet. Removes only while the item has at least one. delta goes into both the item
         * count and the group count.
         */
        @Override
        public void onValueChanged(View view, int delta, int total) {

            ComplementItem item = (ComplementItem) items.get(getAdapterPosition());
            ComplementActionListener listener = null;

            synchronized (item.grupoComplemento) {

                if (view.getId() == R.id.btnAdd && item.grupoComplemento.quantidade_selecionada < item.grupoComplemento.quantidade_maxima) {

                    if (!item.grupoComplemento.permite_repeticao) {

                        if (item.quantidade <= 0) {

                            item.quantidade += delta;
                            item.grupoComplemento.quantidade_selecionada += delta;

                            // Filling the group redraws all its complements to turn their add
                            // buttons off; otherwise only this row changes.
                            if (item.grupoComplemento.quantidade_selecionada == item.grupoComplemento.quantidade_maxima) {
                                refreshGroupComplements(item.grupoComplemento);

                            } else {
                                refreshComplement(item);
                            }

                            refreshGroupOf(item);

                            if (addListener != null) {
                                listener = addListener;
                            }
                        }

                    } else if (item.grupoComplemento.permite_repeticao && item.grupoComplemento.quantidade_selecionada < item.grupoComplemento.quantidade_maxima) {

                        item.quantidade += delta;
                        item.grupoComplemento.quantidade_selecionada += delta;

                        // With repeats on, this row itself is redrawn only when the group fills.
                        if (item.grupoComplemento.quantidade_selecionada == item.grupoComplemento.quantidade_maxima) {
                            refreshGroupComplements(item.grupoComplemento);
                        }

                        refreshGroupOf(item);

                        if (addListener != null) {
                            listener = addListener;
                        }
                    }

                } else if (view.getId() == R.id.btnRemove && item.quantidade > 0) {

                    // isSelected means the group was full and this press leaves it below its
                    // maximum. Example: maximum 3, selected 3, delta -1 gives 2, so every add
                    // button comes back.
                    boolean prevIsSelected = (item.grupoComplemento.quantidade_selecionada == item.grupoComplemento.quantidade_maxima);
                    boolean isSelected = prevIsSelected && ((item.grupoComplemento.quantidade_selecionada + delta) < item.grupoComplemento.quantidade_maxima);

                    item.quantidade += delta;
                    item.grupoComplemento.quantidade_selecionada += delta;

                    if (isSelected) {

                        for (ComplementItem complementoItem : item.grupoComplemento.lista_complemento) {
                            refreshComplement(complementoItem);
                        }

                    } else if (!item.grupoComplemento.permite_repeticao && item.quantidade == 0) {
                        // Otherwise a non-repeating item back at 0 redraws alone so its add button
                        // returns.
                        refreshComplement(item);
                    }

                    refreshGroupOf(item);
                    listener = removeListener;

                }
            }

            // Listeners run after the lock is released, with the row's adapter position.
            if (listener != null) {
                listener.onComplementAction(view, delta, total, getAdapterPosition());
            }
        }
    }

    /**
     * Gets the pressed button, the counter's delta and total, and the complement's adapter
     * position.
     */
    public interface ComplementActionListener {
        void onComplementAction(View view, int delta, int total, int complementIndex);
    }

}
