/*
 * Describes a product awaiting an order: event, product, category and menu codes, description,
 * selected and maximum quantity, price, a point code, name, thumbnail as a URL and as bytes, and
 * an alcoholic flag. Alongside these it holds a ComplementItem list and a transient
 * ComplementGroup list. It is not Serializable, and it only stores values: nothing here enforces
 * limits or derives prices.
 */
package app.data;

import java.util.List;

public class PendingProduct {
    public Long produtoPendenteId;

    public int codigo_evento;

    public int codigo_produto;

    public int codigo_categoria;

    public int codigo_cardapio;

    public String descricao;

    /**
     * Starts at 0 and is never checked against quantidade_maxima, so setQuantidade(5) succeeds
     * even when quantidade_maxima is 2.
     */
    public int quantidade = 0;

    public int quantidade_maxima = 0;

    /**
     * A double, while the price fields of the other classes in this package are float.
     */
    public double valor;

    public String codigo_ponto;

    public String nome_produto;

    /**
     * The URL and the byte array are independent fields; setting one neither fills nor clears the
     * other.
     */
    public String thumbnail_url;

    /**
     * getThumbnail_byte and setThumbnail_byte pass this array reference as is, so writes through a
     * returned array change this object.
     */
    public byte[] thumbnail_byte;

    public boolean alcoolico;

    /**
     * Not a constructor parameter, so it stays null until assigned; an unset list is null, not
     * empty.
     */
    public List<ComplementItem> lista_complemento;
    /**
     * Marked transient, so serializers that honour the modifier leave the groups out while keeping
     * lista_complemento. After such a round trip this field is null.
     */
    public transient List<ComplementGroup> lista_grupo_complemento;

    /**
     * Copies each argument into its same-named field; both complement lists stay null.
     */
    public PendingProduct(Long produtoPendenteId, int codigo_evento, int codigo_produto, int codigo_categoria, int codigo_cardapio, String descricao, int quantidade, int quantidade_maxima, double valor, String codigo_ponto, String nome_produto, String thumbnail_url, byte[] thumbnail_byte, boolean alcoolico) {
        this.produtoPendenteId = produtoPendenteId;
        this.codigo_evento = codigo_evento;
        this.codigo_produto = codigo_produto;
        this.codigo_categoria = codigo_categoria;
        this.codigo_cardapio = codigo_cardapio;
        this.descricao = descricao;
        this.quantidade = quantidade;
        this.quantidade_maxima = quantidade_maxima;
        this.valor = valor;
        this.codigo_ponto = codigo_ponto;
        this.nome_produto = nome_produto;
        this.thumbnail_url = thumbnail_url;
        this.thumbnail_byte = thumbnail_byte;
        this.alcoolico = alcoolico;
    }
    public PendingProduct() {
        super();
    }

    public boolean getAlcoolico() {
        return alcoolico;
    }

    public int getCodigo_cardapio() {
        return codigo_cardapio;
    }

    public int getCodigo_categoria() {
        return codigo_categoria;
    }

    public int getCodigo_evento() {
        return codigo_evento;
    }

    public String getCodigo_ponto() {
        return codigo_ponto;
    }

    public int getCodigo_produto() {
        return codigo_produto;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getNome_produto() {
        return nome_produto;
    }

    public Long getProdutoPendenteId() {
        return produtoPendenteId;
    }

    public int getQuantidade() {
        return quantidade;
    }

    public int getQuantidade_maxima() {
        return quantidade_maxima;
    }

    public byte[] getThumbnail_byte() {
        return thumbnail_byte;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public double getValor() {
        return valor;
    }

    public void setAlcoolico(boolean alcoolico) {
        this.alcoolico = alcoolico;
    }

    public void setCodigo_cardapio(int codigo_cardapio) {
        this.codigo_cardapio = codigo_cardapio;
    }

    public void setCodigo_categoria(int codigo_categoria) {
        this.codigo_categoria = codigo_categoria;
    }

    public void setCodigo_evento(int codigo_evento) {
        this.codigo_evento = codigo_evento;
    }

    public void setCodigo_ponto(String codigo_ponto) {
        this.codigo_ponto = codigo_ponto;
    }

    public void setCodigo_produto(int codigo_produto) {
        this.codigo_produto = codigo_produto;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setNome_produto(String nome_produto) {
        this.nome_produto = nome_produto;
    }

    public void setProdutoPendenteId(Long produtoPendenteId) {
        this.produtoPendenteId = produtoPendenteId;
    }

    public void setQuantidade(int quantidade) {
        this.quantidade = quantidade;
    }

    public void setQuantidade_maxima(int quantidade_maxima) {
        this.quantidade_maxima = quantidade_maxima;
    }

    public void setThumbnail_byte(byte[] thumbnail_byte) {
        this.thumbnail_byte = thumbnail_byte;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public void setValor(double valor) {
        this.valor = valor;
    }
}
