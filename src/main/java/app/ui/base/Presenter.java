package app.ui.base;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;

/**
 * Holds the fragment and host that BaseFragment assigns right after creating the presenter.
 */
public abstract class Presenter<T extends BaseFragment> implements Serializable {

    public T view;
    public FragmentActivity host;

    public abstract void load();

    /**
     * Trata o evento sobre o botao voltar.
     */
    public void updateBackButton() {
        // With one tag or none in tagOrder there is no earlier fragment, so back does nothing.
        if (view.activity.presenter.tagOrder.size() <= 1) {
            return;
        }

        // Pops only while the bottom bar is absent or not visible; removeTabs holds when the
        // activity's items contain the fragment's tag.
        if (view.bottomBar == null || view.bottomBar.getVisibility() != View.VISIBLE) {
            boolean removeTabs = view.activity.items.contains(view.getTag());
            view.popFragment(removeTabs);
        }
    }
}
