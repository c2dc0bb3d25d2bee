/*
 * Represents one complement: ids tying it to a group, a product and an order, a transaction code,
 * a quantity, a name and description, and unit and total prices. It keeps an optional
 * back-reference to the ComplementGroup whose lista_complemento can hold it. Otherwise it only
 * stores values and returns them through plain getters and setters.
 */
package app.data;

import app.model.Complement;

public class ComplementItem extends Complement {

    /**
     * Copies each argument into its same-named field; grupoComplemento is not a parameter and
     * stays null.
     */
    public ComplementItem(Long produtoComplementoId, Long produtoGrupoComplementoId, Long produtoId, Long pedidoId,
                          Long codigo_transacao, int codigo, int quantidade, String nome, String descricao,
                          float valor_unitario, float valor_total){
        this.produtoComplementoId = produtoComplementoId;
        this.produtoGrupoComplementoId = produtoGrupoComplementoId;
        this.produtoId = produtoId;
        this.pedidoId = pedidoId;
        this.codigo_transacao = codigo_transacao;
        this.codigo = codigo;
        this.quantidade = quantidade;
        this.nome = nome;
        this.descricao = descricao;
        this.valor_unitario = valor_unitario;
        this.valor_total = valor_total;
    }
    /**
     * Leaves every field at its default: ids and strings null, quantidade 0, prices 0.0f.
     */
    public ComplementItem() {
        super();
    }

    public Long produtoComplementoId;
    public Long produtoGrupoComplementoId;
    public Long produtoId;
    public Long pedidoId;
    /**
     * A boxed Long, so this transaction code can be null here, unlike the primitive one in
     * DeliveryType.
     */
    public Long codigo_transacao;
    public int codigo;
    public int quantidade = 0;
    public String nome;
    public String descricao;
    public float valor_unitario;
    /**
     * Stored as given. No method here computes it from quantidade and valor_unitario, so changing
     * the quantity through setQuantidade leaves this total as it was.
     */
    public float valor_total;
    /**
     * Marked transient, so serialization that honours the modifier skips this link to the owning
     * group, whose lista_complemento may hold this same item. After such a round trip the field is
     * null until assigned again.
     */
    public transient ComplementGroup grupoComplemento;

    public int getCodigo() {
        return codigo;
    }

    public Long getCodigo_transacao() {
        return codigo_transacao;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getNome() {
        return nome;
    }

    public Long getPedidoId() {
        return pedidoId;
    }

    public Long getProdutoComplementoId() {
        return produtoComplementoId;
    }

    public Long getProdutoGrupoComplementoId() {
        return produtoGrupoComplementoId;
    }

    public Long getProdutoId() {
        return produtoId;
    }

    public int getQuantidade() {
        return quantidade;
    }

    public float getValor_total() {
        return valor_total;
    }

    public float getValor_unitario() {
        return valor_unitario;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public void setCodigo_transacao(Long codigo_transacao) {
        this.codigo_transacao = codigo_transacao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setPedidoId(Long pedidoId) {
        this.pedidoId = pedidoId;
    }

    public void setProdutoComplementoId(Long produtoComplementoId) {
        this.produtoComplementoId = produtoComplementoId;
    }

    public void setProdutoGrupoComplementoId(Long produtoGrupoComplementoId) {
        this.produtoGrupoComplementoId = produtoGrupoComplementoId;
    }

    public void setProdutoId(Long produtoId) {
        this.produtoId = produtoId;
    }

    public void setQuantidade(int quantidade) {
        this.quantidade = quantidade;
    }

    public void setValor_total(float valor_total) {
        this.valor_total = valor_total;
    }

    public void setValor_unitario(float valor_unitario) {
        this.valor_unitario = valor_unitario;
    }
}
