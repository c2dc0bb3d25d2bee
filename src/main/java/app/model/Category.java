/*
 * Category list item; its constructor sets TIPO_ITEM to TIPO_CATEGORIA from ItemBase.
 */
package app.model;

public class Category extends ItemBase {
    public Category() {
        TIPO_ITEM = TIPO_CATEGORIA;
    }
    public int codigo_categoria;
    public String nome_categoria;
}
