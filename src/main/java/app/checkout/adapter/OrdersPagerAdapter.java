/*
 * Serves the orders screen's pages from lists the caller fills. fragments gives the pages and
 * their count, titles the tab labels and fragmentIds a lookup key, all matched by index, so the
 * three lists must be kept the same length and order.
 */
package app.checkout.adapter;

import br.com.bravalin.nadapay.fragments.pedidos.meus_pedidos.tab_fragments.ListaPedidosFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrdersPagerAdapter extends FragmentPagerAdapter {

    public FragmentManager fragmentManager;
    public List<ListaPedidosFragment> fragments = new ArrayList<>();
    public List<Integer> fragmentIds = new ArrayList<>();

    public List<String> titles = new ArrayList<>();

    public OrdersPagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
        this.fragmentManager = fm;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public ListaPedidosFragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Linear search over fragmentIds; each entry unboxes to int, so ids compare by value. Returns
     * null when no page has the id.
     */
    public ListaPedidosFragment findFragment(int id) {
        for (int i = 0; i < fragments.size(); i++) {
            if (fragmentIds.get(i) == id) {
                return fragments.get(i);
            }
        }

        return null;
    }
}
