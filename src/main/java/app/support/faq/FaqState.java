/*
 * Holds the FAQ category list, which starts empty and is cleared and refilled by
 * FaqCategoriesCallback on each successful reply.
 */
package app.support.faq;

import app.model.CategoryRef;
import app.ui.base.ServiceHolder;

import java.util.ArrayList;
import java.util.List;

public class FaqState extends ServiceHolder {

    public List<CategoryRef> categorias = new ArrayList<>();

}
