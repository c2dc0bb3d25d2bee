/*
 * Display category list item whose constructor sets the same TIPO_CATEGORIA tag that Category
 * uses.
 */
package app.model;

public class DisplayCategory extends ItemBase {
    public DisplayCategory() {
        TIPO_ITEM = TIPO_CATEGORIA;
    }
    public int codigo_categoria_exibicao;
    public String nome_categoria_exibicao;
}
