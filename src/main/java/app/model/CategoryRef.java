/*
 * Bare category code-and-name pair, with no TIPO_ITEM tag, unlike Category.
 */
package app.model;

public class CategoryRef {
    public int codigo_categoria;
    public String nome_categoria;
}
