/*
 * Extends the base screen with a navigation bar layout. Its initViews inflates a layout holding
 * both a nav bar and a title bar, caches the same views as the base class, and starts in title
 * mode. setNavBarMode picks which bar is visible and anchors the content below it, while
 * applyTheme switches the title bar between two color schemes.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import br.com.bravalin.nadapay.R;

public class NavBarActivity<T extends BasePresenter> extends BaseActivity<T> {

    public RelativeLayout navBar;

    /**
     * 0 hides both bars; 1 shows the title bar without the icon and puts the content below it; any
     * other value, such as 2, shows the nav bar and puts the content below that. addRule
     * overwrites the earlier BELOW rule, but mode 0 leaves the previous one in place.
     */
    public void setNavBarMode(int navbarMode) {
        switch (navbarMode) {
            case 0:
                navBar.setVisibility(View.GONE);
                titleLayout.setVisibility(View.GONE);
                break;
            case 1:
                navBar.setVisibility(View.GONE);
                titleLayout.setVisibility(View.VISIBLE);
                backButton.setOnClickListener(v -> presenter.goBack());
                iconView.setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams) contentScroll.getLayoutParams()).addRule(RelativeLayout.BELOW, titleLayout.getId());
                break;
            default:
                navBar.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams) contentScroll.getLayoutParams()).addRule(RelativeLayout.BELOW, navBar.getId());
                break;
        }
    }

    /**
     * Any nonzero value gives a white title bar with green text and icons. 0 gives the reverse: a
     * green bar with a white foreground.
     */
    public void applyTheme(int navbarTransparency) {
        if (navbarTransparency != 0) {
            titleLayout.setBackgroundColor(getResources().getColor(R.color.white));
            titleText.setTextColor(getResources().getColor(R.color.primaryGreen));

            backButton.setColorFilter(getResources().getColor(R.color.primaryGreen));
            backButton.setBackgroundColor(getResources().getColor(R.color.white));

            iconView.setColorFilter(getResources().getColor(R.color.primaryGreen));
            iconView.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            titleLayout.setBackgroundColor(getResources().getColor(R.color.primaryGreen));
            titleText.setTextColor(getResources().getColor(R.color.white));

            backButton.setColorFilter(getResources().getColor(R.color.white));
            backButton.setBackgroundColor(getResources().getColor(R.color.primaryGreen));

            iconView.setColorFilter(getResources().getColor(R.color.white));
            iconView.setBackgroundColor(getResources().getColor(R.color.primaryGreen));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        setContentView(R.layout.layout_base_scroll_navbar);

        navBar = findViewById(R.id.appNavBar);

        titleLayout = findViewById(R.id.layoutTitle);
        backButton = findViewById(R.id.btnBack);

        iconView = findViewById(R.id.btnIcon);
        titleText = findViewById(R.id.txtTitle);

        contentScroll = (ScrollView) findViewById(R.id.main_content);

        // Runs before progressLayout is looked up, because mode 1 needs only the title views and
        // contentScroll found above.
        setNavBarMode(1);
        setupUI(getWindow().getDecorView().getRootView());

        this.progressLayout = findViewById(R.id.layout_progressbar);
        if (this.progressLayout != null) {
            this.loadingBar = this.progressLayout.findViewById(R.id.progressBarLoad);
            this.progressMessageLayout = this.progressLayout.findViewById(R.id.progressBarMessage);
        }
        backButton.setOnClickListener(v -> presenter.goBack());
    }


}
