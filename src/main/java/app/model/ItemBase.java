/*
 * Base for list items; subclasses set TIPO_ITEM in their constructors to one of the three
 * constants.
 */
package app.model;

public abstract class ItemBase {
    public int TIPO_ITEM;
    public static final int TIPO_CATEGORIA = 1;
    public static final int TIPO_PRODUTO = 2;
    public static final int TIPO_PONTO_VENDA = 3;
}
