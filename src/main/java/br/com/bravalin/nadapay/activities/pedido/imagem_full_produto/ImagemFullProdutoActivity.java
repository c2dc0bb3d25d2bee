/*
 * Full-screen view of one product's image, name and description, closed with a transition. It
 * reads the product id from the launching intent and stores it on the presenter, which reads it to
 * look the product up and fill these views.
 */
package br.com.bravalin.nadapay.activities.pedido.imagem_full_produto;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.ui.base.BaseActivity;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.helper.ui.CustomViewPagerImage;

import androidx.core.app.ActivityCompat;

public class ImagemFullProdutoActivity extends BaseActivity<ImagemFullProdutoPresenter> {

    public TextView productNameView;
    public TextView productDescriptionView;
    public ImageButton backButton;
    public CustomViewPagerImage imagePager;

    @Override
    public void initViews() {
        super.initViews();

        showTitle(null);
        // super.backButton is the base class's back button; this class's own backButton field
        // shadows it, so the qualifier is needed to hide the inherited one rather than this
        // layout's.
        super.backButton.setVisibility(View.GONE);

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.activity_image_full_produto, contentScroll);
        productNameView = view.findViewById(R.id.txtNomeProduto);
        productDescriptionView = view.findViewById(R.id.txtDescricaoProduto);
        backButton = view.findViewById(R.id.btnBack);
        imagePager = view.findViewById(R.id.viewPager);

        Intent in = getIntent();
        // A missing extra yields 0, which is boxed to a Long and used as the lookup id.
        Long productId = in.getLongExtra("produto_id", 0);
        presenter.productId = productId;

        backButton.setOnClickListener(v -> onBackPressed());

    }

    @Override
    public void onBackPressed() {

        // Plays the exit shared-element transition where the platform supports it, and otherwise
        // just finishes.
        ActivityCompat.finishAfterTransition(this);
    }
}
