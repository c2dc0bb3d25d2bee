/*
 * Base for the fragments shown inside MenuInicialActivity. When the view is created it takes the
 * activity's back button, title layout and progress layout, builds the presenter by reflection
 * from the class's generic argument, and links presenter and fragment to each other. onViewCreated
 * then binds views and calls presenter.load, so the presenter has to exist by then. Back clicks go
 * from the activity's button to onMenuClick, then to presenter.updateBackButton, which may call
 * popFragment; popFragment edits the tag stack and the set of added tags held by the activity's
 * presenter.
 */
package app.ui.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.ui.dialog.CustomAlertDialog;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.menu_inicial.MenuInicialActivity;
import br.com.bravalin.nadapay.activities.menu_inicial.MenuInicialPresenter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Fragment que reune as funcionalidades comums entre os fragmentos.
 */
public class BaseFragment<T extends Presenter> extends Fragment {

    /**
     * Filled in onCreateView with a new instance of the first generic argument, so a subclass
     * declared as extending BaseFragment<P> gets a fresh P, which needs a public no-argument
     * constructor.
     */
    public T               presenter;
    public MenuInicialActivity activity;

    /**
     * These point at views owned by the activity (backButton, titleLayout, progressLayout);
     * Presenter.updateBackButton reads bottomBar's visibility to decide whether to pop.
     */
    public ImageButton  menuButton;
    public RelativeLayout toolbar;
    public LinearLayout bottomBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Any exception in this block, including a host that is not a MenuInicialActivity, is
            // logged and shown as a toast, and the method goes on to return null.
            activity = (MenuInicialActivity) getActivity();
            menuButton = activity.backButton;
            toolbar = activity.titleLayout;
            bottomBar = activity.progressLayout;

            Type type = getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                presenter = ((Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0]).newInstance();
            } else {
                // One level up covers a subclass of a parameterized subclass, whose own superclass
                // carries no type argument.
                type = getClass().getSuperclass().getGenericSuperclass();
                if (type instanceof ParameterizedType) {
                    presenter = ((Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0]).newInstance();
                }
            }

            // The presenter reaches the fragment and its host activity through these back-links,
            // so they must be set before load runs.
            presenter.view = this;
            presenter.host = getActivity();
        } catch (Exception e) {
            Log.d("EXCEPTION", "Falha ao inicializar o presenter.\n" + e.getMessage());
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
        }

        // Android calls onViewCreated only for a non-null view, so bindViews and presenter.load
        // run only when a subclass returns a view of its own.
        return null;
    }

    public void bindViews(View view) {
        // The activity's single back button is rebound, so the fragment that bound it last (or
        // that popFragment showed again) receives the clicks.
        activity.backButton.setOnClickListener(this::onMenuClick);
    }

    public void onMenuClick(View view) {
        presenter.updateBackButton();
    }

    /**
     * Retira o fragmento atual da pilha e volta a exibir o anterior.
     */
    public void popFragment(boolean removeTabs) {
        MenuInicialPresenter menuPresenter = activity.presenter;
        // Needs at least two tags to pop. Example: tagOrder [A, B, C] gives last = 2, removes C,
        // and shows B from index 1.
        int last = menuPresenter.tagOrder.size() - 1;
        if (last >= 1) {
            String currentTag = menuPresenter.tagOrder.remove(last);
            String previousTag = menuPresenter.tagOrder.get(last - 1);
            FragmentManager fragmentManager = menuPresenter.view.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment current = fragmentManager.findFragmentByTag(currentTag);
            Fragment previous = fragmentManager.findFragmentByTag(previousTag);
            if (current != null) {
                if (removeTabs) {
                    transaction.remove(current);
                } else {
                    transaction.hide(current);
                }
            }
            if (previous != null) {
                transaction.show(previous);
                // The shared back button goes to the fragment shown again, not to the one popped.
                activity.backButton.setOnClickListener(((BaseFragment) previous)::onMenuClick);
            }
            // Os demais fragmentos sao removidos, se marcados para remocao, ou ocultados.
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (!fragment.getTag().equals(previousTag)) {
                    // A tag found in addedTags is taken out of the set as it is handled, so a
                    // later pop does not act on it again.
                    if (menuPresenter.addedTags.contains(fragment.getTag())) {
                        transaction.remove(fragment);
                        menuPresenter.addedTags.remove(fragment.getTag());
                        continue;
                    }
                    transaction.hide(fragment);
                }
            }
            // commit only schedules the transaction, while tagOrder and addedTags have already
            // changed at this point.
            transaction.commit();
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the presenter's link so it does not keep a destroyed fragment.
        presenter.view = null;
        super.onDestroyView();
    }

    public void showError(String msg) {
        // The message is shown by the activity under the "atencao" string as title.
        activity.showMessage(msg, activity.getString(R.string.atencao));
    }

    /**
     * Puts msg in the activity's title text and makes the toolbar visible if it was GONE; a null
     * or empty msg hides the title text.
     */
    public void showMessage(String msg) {
        if (activity != null) {
            if (toolbar != null && toolbar.getVisibility() == View.GONE) {
                toolbar.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(msg)) {
                activity.titleText.setVisibility(View.GONE);
            } else {
                activity.titleText.setText(msg);
                activity.titleText.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideProgress() {
        if (activity != null) {
            activity.hideProgress();
        }
    }

    /**
     * Empty hooks for subclasses; onHide is called when the fragment is reported as no longer
     * visible to the user.
     */
    public void onShow() {
    }

    public void onHide() {
    }

    public void showProgress() {
        if (activity != null) {
            activity.showLoadingBar();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        bindViews(view);
        presenter.load();
    }

    public void showDialog(String msg, CustomAlertDialog.ActionCallback callback, String actionMsg) {
        if (activity != null) {
            activity.showMessageWithAction(msg, callback, actionMsg);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only the hidden case is forwarded; becoming visible does not call onShow here.
        if (!isVisibleToUser) {
            onHide();
        }
    }
}
