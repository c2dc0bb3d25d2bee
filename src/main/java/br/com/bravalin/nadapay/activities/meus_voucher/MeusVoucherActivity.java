/*
 * Shows the voucher list screen. initViews adds activity_meus_vouchers to the base content area,
 * sets up a vertical list and swipe-to-refresh, and sends back and refresh gestures to
 * MeusVouchersPresenter, which calls showRefreshing and setEmptyVisibility while loading.
 */
package br.com.bravalin.nadapay.activities.meus_voucher;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.helper.ui.CustomSwipeToRefresh;

import app.ui.base.NavBarActivity;

public class MeusVoucherActivity extends NavBarActivity<MeusVouchersPresenter> {

    public RecyclerView vouchersList;
    public TextView emptyView;
    public CustomSwipeToRefresh refreshLayout;

    @Override
    public void initViews() {
        super.initViews();
        setNavBarMode(1);

        backButton.setVisibility(View.VISIBLE);
        showTitle(this.getString(R.string.meus_vouchers));

        // adiciona o layout
        View view = getLayoutInflater().inflate(R.layout.activity_meus_vouchers, contentScroll);

        // captura as referencias
        vouchersList = view.findViewById(R.id.rvMeusVouchers);
        // inflate with a root attaches the layout to contentScroll and returns contentScroll, so
        // these lookups search its whole subtree.
        refreshLayout = view.findViewById(R.id.swpRefresh);
        emptyView = view.findViewById(R.id.txtNenhumVoucher);

        LinearLayoutManager linearLayoutManager
                = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        vouchersList.setHasFixedSize(true);
        vouchersList.setLayoutManager(linearLayoutManager);
        refreshLayout.setColorSchemeResources(R.color.primaryGreen);

        // define a reacao do botao voltar
        backButton.setOnClickListener(v -> presenter.finishIfIdle());
        // Pulling to refresh reloads with the id currently held by presenter.voucherData.
        refreshLayout.setOnRefreshListener(() -> presenter.loadVouchers(
                presenter.voucherData.getFenlalinId()));
    }

    public void showRefreshing(boolean isRefreshing) {
        // Posted to the UI thread because the presenter's first load calls this from a background
        // thread.
        runOnUiThread(()-> refreshLayout.setRefreshing(isRefreshing));
    }

    public void setEmptyVisibility(int visibility) {
        emptyView.setVisibility(visibility);
    }

    @Override
    public void onBackPressed() {
        // Without super, the presenter alone handles back.
        presenter.finishIfIdle();
    }

}
