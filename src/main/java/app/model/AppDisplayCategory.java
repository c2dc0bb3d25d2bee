/*
 * Pairs a display category code and name with its list of Product entries.
 */
package app.model;

import app.data.Product;

import java.util.List;

public class AppDisplayCategory {
    public int codigo_categoria_exibicao_aplicativo;
    public String nome_categoria_exibicao_aplicativo;
    public List<Product> lista_produtos;
}
