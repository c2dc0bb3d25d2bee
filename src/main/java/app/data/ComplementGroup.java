/*
 * Holds one complement group of a product: its ids, name, the minimum and maximum that may be
 * picked, and whether a choice may repeat. It also carries mutable selection state
 * (quantidade_selecionada, codigo_complemento_selecionado) beside the group's ComplementItem list.
 * The no-argument constructor tags the instance through the inherited tipoComplemento field, and
 * the other constructor copies its arguments into the same-named fields.
 */
package app.data;

import app.model.Complement;

import java.util.List;

public class ComplementGroup extends Complement {
    /**
     * Copies each argument into its same-named field. None of quantidade_selecionada,
     * lista_complemento or codigo_complemento_selecionado is a parameter, so they keep 0, null and
     * -1.
     */
    public ComplementGroup(Long produtoGrupoComplementoId, Long produtoId, int codigo, String nome,
                           int quantidade_minima, int quantidade_maxima, boolean permite_repeticao) {
        this.produtoGrupoComplementoId = produtoGrupoComplementoId;
        this.produtoId = produtoId;
        this.codigo = codigo;
        this.nome = nome;
        this.quantidade_minima = quantidade_minima;
        this.quantidade_maxima = quantidade_maxima;
        this.permite_repeticao = permite_repeticao;
    }
    public ComplementGroup(){
        // Sets the inherited marker to GRUPO_COMPLEMENTO; in this class only the no-argument
        // constructor does so.
        tipoComplemento = ComplementType.GRUPO_COMPLEMENTO;
    }

    public Long produtoGrupoComplementoId;
    public Long produtoId;
    public int codigo;
    public String nome;
    public int quantidade_minima;
    public int quantidade_maxima;
    public boolean permite_repeticao;
    /**
     * Starts at 0 for each instance. Nothing here keeps it between quantidade_minima and
     * quantidade_maxima, so the setter accepts any int.
     */
    public int quantidade_selecionada = 0;

    public List<ComplementItem> lista_complemento;
    /**
     * Starts at -1 rather than 0. Neither this field nor lista_complemento has a getter or setter,
     * so both are read and written through the public fields.
     */
    public int codigo_complemento_selecionado = -1;
    public int getCodigo() {
        return codigo;
    }

    public String getNome() {
        return nome;
    }

    public boolean getPermite_repeticao() {
        return permite_repeticao;
    }

    public Long getProdutoGrupoComplementoId() {
        return produtoGrupoComplementoId;
    }

    public Long getProdutoId() {
        return produtoId;
    }

    public int getQuantidade_maxima() {
        return quantidade_maxima;
    }

    public int getQuantidade_minima() {
        return quantidade_minima;
    }

    public int getQuantidade_selecionada() {
        return quantidade_selecionada;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setPermite_repeticao(boolean permite_repeticao) {
        this.permite_repeticao = permite_repeticao;
    }

    public void setProdutoGrupoComplementoId(Long produtoGrupoComplementoId) {
        this.produtoGrupoComplementoId = produtoGrupoComplementoId;
    }

    public void setProdutoId(Long produtoId) {
        this.produtoId = produtoId;
    }

    public void setQuantidade_maxima(int quantidade_maxima) {
        this.quantidade_maxima = quantidade_maxima;
    }

    public void setQuantidade_minima(int quantidade_minima) {
        this.quantidade_minima = quantidade_minima;
    }

    public void setQuantidade_selecionada(int quantidade_selecionada) {
        this.quantidade_selecionada = quantidade_selecionada;
    }
}
