/*
 * Lets the user choose between delivery (entrega) and pickup (retirada) for the StorePoint
 * received in the "pedido_badeiro" extra. initViews inflates the layout into contentScroll, binds
 * the views, hands the StorePoint to the presenter and routes row clicks and radio changes to it.
 * The Select button then either warns that nothing is chosen, returns the order at once for
 * pickup, or opens PedidoLocalEntregaActivity for delivery. onActivityResult stores the location
 * that screen returns and, on success, returns the updated order to this screen's caller.
 */
package br.com.bravalin.nadapay.activities.pedido.tipo_entrega;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.pedido.local_entrega.PedidoLocalEntregaActivity;

import app.ui.base.NavBarActivity;
import app.model.StorePoint;
import app.data.DeliveryLocation;
import app.data.DeliveryType;

public class PedidoTipoEntregaActivity extends NavBarActivity<PedidoTipoEntregaPresenter> {

    public TextView horariosFuncionamento, taxaEntrega, taxaRetirada, tempoEntrega, tempoRetirada;
    public TextView diaSemana, nomePontoVenda, nomeEvento;
    public ImageView imagemPontoVenda;
    public LinearLayout layoutEntrega, layoutRetirada;
    public RadioButton radioEntrega, radioRetirada;
    public Button botaoSelecionar;

    @Override
    public void initViews() {
        super.initViews();

        showTitle(getString(R.string.tipo_de_entrega_title));
        applyTheme(0);

        LayoutInflater inflater = getLayoutInflater();
        View content = inflater.inflate(R.layout.activity_pedido_tipo_entrega, contentScroll);

        imagemPontoVenda = content.findViewById(R.id.imgPontoVenda);
        nomeEvento = content.findViewById(R.id.txtNomeEvento);
        nomePontoVenda = content.findViewById(R.id.txtNomePontoVenda);
        diaSemana = content.findViewById(R.id.txtDiaSemana);
        horariosFuncionamento = content.findViewById(R.id.txtHorariosFuncionamento);
        TextView txtEntrega = content.findViewById(R.id.txtEntrega);
        tempoEntrega = content.findViewById(R.id.txtTempoEntrega);
        taxaEntrega = content.findViewById(R.id.txtTaxaEntrega);
        taxaRetirada = content.findViewById(R.id.txtTaxaRetirada);
        TextView txtRetirada = content.findViewById(R.id.txtRetirada);
        tempoRetirada = content.findViewById(R.id.txtTempoRetirada);
        layoutEntrega = content.findViewById(R.id.lytEntrega);
        layoutRetirada = content.findViewById(R.id.lytRetirada);
        radioEntrega = content.findViewById(R.id.rbEntrega);
        radioRetirada = content.findViewById(R.id.rbRetirada);
        botaoSelecionar = content.findViewById(R.id.btnSelecionar);

        // The same extra key is used when returning a result, so the caller reads the updated
        // StorePoint back under "pedido_badeiro".
        StorePoint pedido = (StorePoint) getIntent().getSerializableExtra("pedido_badeiro");
        presenter.pedido = pedido;

        // Rows and radios both go through the presenter, which clears the other radio so at most
        // one stays checked.
        layoutEntrega.setOnClickListener(view -> presenter.onTipoClick(view));
        layoutRetirada.setOnClickListener(view -> presenter.onTipoClick(view));
        radioEntrega.setOnCheckedChangeListener((compoundButton, b) -> presenter.onTipoChecked(compoundButton, b));
        radioRetirada.setOnCheckedChangeListener((compoundButton, b) -> presenter.onTipoChecked(compoundButton, b));
        botaoSelecionar.setOnClickListener(view -> {
            // Neither radio is checked, so the user gets a warning and the screen stays open.
            if (!presenter.view.isRetiradaChecked() && !presenter.view.isEntregaChecked()) {
                PedidoTipoEntregaActivity activity = presenter.view;
                activity.showMessage("Selecione um tipo de entrega!", activity.getString(R.string.atencao));
            } else if (presenter.view.isEntregaChecked()) {
                // The mode is written to pedido before the location screen opens, so it stays
                // ENTREGA even if that screen is cancelled.
                presenter.pedido.tipo_entrega_selecionado = DeliveryType.DeliveryMode.ENTREGA.getTipoEntregaValue();
                PedidoTipoEntregaActivity activity = presenter.view;
                int codigoEvento = presenter.pedido.codigo_evento;
                // The current localEntrega, possibly null, goes along with codigo_evento; after a
                // cancel it holds whatever location that screen sent back.
                DeliveryLocation localPadrao = presenter.pedido.localEntrega;
                Intent intent = new Intent(activity, PedidoLocalEntregaActivity.class);
                intent.putExtra("codigo_evento", codigoEvento);
                intent.putExtra("local_entrega", localPadrao);
                // Request code 1: choice of the delivery location
                activity.startActivityForResult(intent, 1);
            } else {
                // Pickup needs no location, so the order is returned straight to the caller and
                // this screen closes.
                presenter.pedido.tipo_entrega_selecionado = DeliveryType.DeliveryMode.RETIRADA.getTipoEntregaValue();
                PedidoTipoEntregaActivity activity = presenter.view;
                activity.setResult(RESULT_OK, new Intent().putExtra("pedido_badeiro", presenter.pedido));
                activity.finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, the location screen, is handled here.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                DeliveryLocation localSelecionado = (DeliveryLocation) data.getSerializableExtra("local_entrega");
                // On success the chosen location replaces the previous one and this screen also
                // closes, so the caller gets the finished order in one step.
                presenter.pedido.localEntrega = localSelecionado;

                presenter.view.setResult(RESULT_OK, new Intent().putExtra("pedido_badeiro", presenter.pedido));
                presenter.view.finish();
            } else if (resultCode == RESULT_CANCELED) {
                DeliveryLocation localSelecionado = (DeliveryLocation) data.getSerializableExtra("local_entrega");
                if (localSelecionado != null) {
                    presenter.pedido.localEntrega = localSelecionado;
                }
            }
        }
    }

    public void setSelecionarEnabled(boolean selecionarEnabled) {
        // Posted to the UI thread so callers on any thread can use it.
        runOnUiThread(() -> {
            // A disabled button is dimmed to 30% opacity as well as made unclickable.
            float alpha = selecionarEnabled ? 1.0f : 0.3f;
            botaoSelecionar.setAlpha(alpha);
            botaoSelecionar.setEnabled(selecionarEnabled);
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish the screen directly; the presenter decides.
        presenter.finishIfIdle();
    }

    public boolean isEntregaChecked() {
        return radioEntrega.isChecked();
    }

    public boolean isRetiradaChecked() {
        return radioRetirada.isChecked();
    }
}
