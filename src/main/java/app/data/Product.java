/*
 * Describes one product as a Serializable subtype of ItemBase. It holds identity and grouping
 * codes, a double price, a name and description, image and thumbnail as both URL and bytes,
 * availability, quantity bounds, an alcoolico flag and a ComplementGroup list. The no-arg
 * constructor tags the inherited TIPO_ITEM with TIPO_PRODUTO. The nineteen-argument constructor
 * fills every scalar field but sets neither TIPO_ITEM nor the complement list. The accessors only
 * copy values.
 */
package app.data;

import app.model.ItemBase;
import java.io.Serializable;
import java.util.List;

/**
 * Fields inherited from ItemBase are written by serialization only if ItemBase is Serializable as
 * well; otherwise, on deserialization they are reset by ItemBase's no-arg constructor.
 */
public class Product extends ItemBase implements Serializable {

    public static final long serialVersionUID = 2L;

    /**
     * The boolean getters use the get prefix (getAlcoolico, getDisponivel), which JavaBeans
     * introspection also accepts for boolean properties.
     */
    public boolean getAlcoolico() {
        return alcoolico;
    }

    public void setAlcoolico(boolean alcoolico) {
        this.alcoolico = alcoolico;
    }

    public Long produtoId;
    public int codigo_evento;
    public int codigo_produto;
    public int codigo_categoria;
    public int codigo_cardapio;
    public String codigo_ponto;
    /**
     * The price is a double here, while Order.valor_total and PaymentTransaction.valor are floats.
     * Narrowing needs an explicit cast, and 19.99 becomes 19.9899997711181640625 as a float.
     */
    public double valor;
    public String nome_produto;
    public String descricao;
    /**
     * codigo_categoria_exibicao is a separate int from codigo_categoria, so setting one leaves the
     * other unchanged.
     */
    public int getCodigo_categoria_exibicao() {
        return codigo_categoria_exibicao;
    }

    public void setCodigo_categoria_exibicao(int codigo_categoria_exibicao) {
        this.codigo_categoria_exibicao = codigo_categoria_exibicao;
    }

    public int codigo_categoria_exibicao;
    public String thumbnail_url;
    /**
     * The byte-array getters and setters pass the caller's array through without copying, so
     * editing a returned array alters this product's data.
     */
    public byte[] thumbnail_byte;
    public String imagem_url;
    public byte[] imagem_byte;
    public boolean disponivel;
    /**
     * The initial values 0, -1 and 0 hold only on the no-arg path, because the full constructor
     * overwrites all three with its arguments. No setter checks that quantidade_minima <=
     * quantidade <= quantidade_maxima.
     */
    public int quantidade = 0;
    public int quantidade_maxima = -1;
    public int quantidade_minima = 0;
    public boolean alcoolico;
    /**
     * This list is null after both constructors and has no accessors, so code that iterates it has
     * to assign it or check it for null first.
     */
    public List<ComplementGroup> lista_grupo_complemento;

    /**
     * Java runs ItemBase's no-arg constructor implicitly before this body. This constructor does
     * not touch TIPO_ITEM, so objects built here keep whatever value ItemBase gives it; only the
     * no-arg constructor assigns TIPO_PRODUTO.
     */
    public Product(Long produtoId, int codigo_evento, int codigo_produto, int codigo_categoria, int codigo_cardapio, String codigo_ponto, double valor, String nome_produto, String descricao, int codigo_categoria_exibicao, String thumbnail_url, byte[] thumbnail_byte, String imagem_url, byte[] imagem_byte, boolean disponivel, int quantidade, int quantidade_maxima, int quantidade_minima, boolean alcoolico) {
        this.produtoId = produtoId;
        this.codigo_evento = codigo_evento;
        this.codigo_produto = codigo_produto;
        this.codigo_categoria = codigo_categoria;
        this.codigo_cardapio = codigo_cardapio;
        this.codigo_ponto = codigo_ponto;
        this.valor = valor;
        this.nome_produto = nome_produto;
        this.descricao = descricao;
        this.codigo_categoria_exibicao = codigo_categoria_exibicao;
        this.thumbnail_url = thumbnail_url;
        this.thumbnail_byte = thumbnail_byte;
        this.imagem_url = imagem_url;
        this.imagem_byte = imagem_byte;
        this.disponivel = disponivel;
        this.quantidade = quantidade;
        this.quantidade_maxima = quantidade_maxima;
        this.quantidade_minima = quantidade_minima;
        this.alcoolico = alcoolico;
    }

    public Product() {
        // item type for products
        TIPO_ITEM = TIPO_PRODUTO;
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

    public boolean getDisponivel() {
        return disponivel;
    }


    public byte[] getImagem_byte() {
        return imagem_byte;
    }

    public String getImagem_url() {
        return imagem_url;
    }

    public String getNome_produto() {
        return nome_produto;
    }

    public Long getProdutoId() {
        return produtoId;
    }

    public int getQuantidade() {
        return quantidade;
    }

    public int getQuantidade_maxima() {
        return quantidade_maxima;
    }

    public int getQuantidade_minima() {
        return quantidade_minima;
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

    public void setDisponivel(boolean disponivel) {
        this.disponivel = disponivel;
    }

    public void setImagem_byte(byte[] imagem_byte) {
        this.imagem_byte = imagem_byte;
    }

    public void setImagem_url(String imagem_url) {
        this.imagem_url = imagem_url;
    }

    public void setNome_produto(String nome_produto) {
        this.nome_produto = nome_produto;
    }

    public void setProdutoId(Long produtoId) {
        this.produtoId = produtoId;
    }

    public void setQuantidade(int quantidade) {
        this.quantidade = quantidade;
    }

    public void setQuantidade_maxima(int quantidade_maxima) {
        this.quantidade_maxima = quantidade_maxima;
    }

    public void setQuantidade_minima(int quantidade_minima) {
        this.quantidade_minima = quantidade_minima;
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
