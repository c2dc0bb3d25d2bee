/*
 * Fills the delivery type screen from the StorePoint in pedido and keeps the two radio choices
 * exclusive. start shows the image and names, then shows time and fee for each mode the point
 * offers. It hides the row of any mode it lacks, preselects the only offered mode, and closes with
 * a message when none is offered. It also formats the opening hours. onTipoClick and onTipoChecked
 * are called from the activity's row and radio listeners.
 */
package br.com.bravalin.nadapay.activities.pedido.tipo_entrega;

import android.view.View;
import android.widget.CompoundButton;

import br.com.bravalin.nadapay.R;

import app.ui.base.BasePresenter;
import app.profile.base.ProfileModule;
import app.model.StorePoint;
import app.data.DeliveryType;
import app.util.AppUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Presenter for the delivery type screen. pedido must be set before start runs, because start
 * dereferences it without a null check.
 */
public class PedidoTipoEntregaPresenter extends BasePresenter<PedidoTipoEntregaActivity> {

    public StorePoint pedido;

    public void onTipoChecked(CompoundButton compoundButton, boolean checked) {
        // Only checks are handled. Unchecking the other radio fires this listener again with
        // checked false, which is ignored, so the calls do not loop.
        if (checked) {
            view.setSelecionarEnabled(true);
            if (compoundButton.getId() == R.id.rbEntrega) {
                view.radioRetirada.setChecked(false);
            } else if (compoundButton.getId() == R.id.rbRetirada) {
                view.radioEntrega.setChecked(false);
            }
        }
    }

    public void onTipoClick(View row) {
        // The first choice of either row enables the Select button.
        if (!view.isRetiradaChecked() && !view.isEntregaChecked()) {
            view.setSelecionarEnabled(true);
        }

        if (row.getId() == R.id.lytEntrega) {
            // Clicking the row that is already checked changes nothing.
            if (!view.isEntregaChecked()) {
                view.radioEntrega.setChecked(true);
                view.radioRetirada.setChecked(false);
            }
        } else if (row.getId() == R.id.lytRetirada) {
            if (!view.isRetiradaChecked()) {
                view.radioEntrega.setChecked(false);
                view.radioRetirada.setChecked(true);
            }
        }
    }

    @Override
    public void start() {
        ProfileModule eventosService = new ProfileModule();

        // Loads the point-of-sale image at 200x200; failures are ignored
        try {
            RequestCreator request = Picasso.get().load(pedido.imagem_ponto_url);
            request.resize(200, 200);
            request.into(view.imagemPontoVenda, null);
        } catch (Exception e) {
        }

        view.nomeEvento.setText(pedido.nome_evento);
        view.nomePontoVenda.setText(pedido.nome_ponto);
        // Select stays disabled until a mode is checked, either preselected below or chosen by the
        // user.
        view.setSelecionarEnabled(false);

        DeliveryType entrega = pedido.entrega;
        DeliveryType retirada = pedido.retirada;

        if (entrega != null) {
            // For example tempo_minimo 20 and tempo_maximo 40 give "20 - 40 min".
            String desc = String.format("%d - %d min", entrega.tempo_minimo, entrega.tempo_maximo);
            view.tempoEntrega.setText(desc);

            String taxa = AppUtils.formatCurrency(pedido.entrega.taxa_entrega);
            view.taxaEntrega.setText(taxa);
        } else {
            view.layoutEntrega.setVisibility(View.GONE);
        }

        if (retirada != null) {
            String desc = String.format("%d - %d min", retirada.tempo_minimo, retirada.tempo_maximo);
            view.tempoRetirada.setText(desc);

            // The pickup fee is read from the same taxa_entrega field of the retirada object.
            String taxa = AppUtils.formatCurrency(pedido.retirada.taxa_entrega);
            view.taxaRetirada.setText(taxa);
        } else {
            view.layoutRetirada.setVisibility(View.GONE);
        }

        if (retirada == null && entrega == null) {
            showMessageAndClose("Ponto sem opção de retirada!");
        } else if (retirada != null && entrega == null) {
            view.radioRetirada.setChecked(true);
            view.setSelecionarEnabled(true);
        } else if (retirada == null) {
            view.radioEntrega.setChecked(true);
            view.setSelecionarEnabled(true);
        }

        view.diaSemana.setText(pedido.dia_semana_funcionamento);

        // A null or empty list leaves the hours text as it is.
        if (pedido.horarios_funcionamento != null && pedido.horarios_funcionamento.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder(pedido.horarios_funcionamento.get(0).replace("-", "às"));
            for (int i = 1; i < pedido.horarios_funcionamento.size(); i++) {
                String horario = pedido.horarios_funcionamento.get(i).replace("-", "às");
                // Entries pair up: an odd index joins its predecessor with " - ", an even index
                // starts a new line. ["08-12","14-18","19-22"] becomes "08às12 - 14às18" and then
                // "19às22" on the next line.
                stringBuilder.append((i % 2 != 0) ? " - " : "\n").append(horario);
            }
            view.horariosFuncionamento.setText(stringBuilder.toString());
        }
    }
}
