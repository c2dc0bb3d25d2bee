/*
 * Carries a withdrawn product of an order, with its prices, image and chosen complements, between
 * Android components as a Parcelable. writeToParcel flattens the fields in a fixed sequence, and
 * CREATOR rebuilds an instance through the Parcel constructor, which reads the same sequence back,
 * so the two sequences must change together. There is also a field-by-field constructor, an empty
 * one, and getters and setters. quantidade_selecionada and lista_complemento have no accessors and
 * are reached through the public fields.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WithdrawnProduct implements Parcelable {
    /**
     * quantidade_selecionada is not a parameter and stays 0, and lista_complemento stays null.
     */
    public WithdrawnProduct(Long produtoRetiradaId, int codigo_categoria, int codigo_produto, int codigo_transacao_produto, String nome_produto, int quantidade, String imagem_url, float valor_unitario, Long pedidoId, long codigo_transacao, float valor_total, byte[] imagem_byte) {
        this.produtoRetiradaId = produtoRetiradaId;
        this.codigo_categoria = codigo_categoria;
        this.codigo_produto = codigo_produto;
        this.codigo_transacao_produto = codigo_transacao_produto;
        this.nome_produto = nome_produto;
        this.quantidade = quantidade;
        this.imagem_url = imagem_url;
        this.valor_unitario = valor_unitario;
        this.pedidoId = pedidoId;
        this.codigo_transacao = codigo_transacao;
        this.valor_total = valor_total;
        this.imagem_byte = imagem_byte;
    }
    /**
     * Must read in exactly the order writeToParcel writes. A Parcel holds no field names, so a
     * swap or an insertion shifts every later value.
     */
    public WithdrawnProduct(Parcel in) {
        // readValue keeps a null produtoRetiradaId or pedidoId null.
        this.produtoRetiradaId = (Long) in.readValue(Long.class.getClassLoader());
        this.codigo_categoria = in.readInt();
        this.codigo_produto = in.readInt();
        // A long read with readLong to match writeLong; reading it as an int would misalign every
        // value after it.
        this.codigo_transacao = in.readLong();
        this.quantidade = in.readInt();
        // quantidade_selecionada travels through the parcel even though the field-by-field
        // constructor never sets it.
        this.quantidade_selecionada = in.readInt();
        this.valor_unitario = in.readFloat();
        this.valor_total = in.readFloat();
        this.nome_produto = in.readString();
        this.imagem_url = in.readString();
        this.pedidoId = (Long) in.readValue(Long.class.getClassLoader());
        // createByteArray returns null when a null array was written, so a missing image comes
        // back as null rather than as an empty array.
        this.imagem_byte = in.createByteArray();
        this.codigo_transacao_produto = in.readInt();
        // readArrayList rebuilds the ArrayList that writeList wrote, or returns null if the list
        // was null. The ComplementItem class loader lets it resolve the element classes.
        this.lista_complemento = in.readArrayList(ComplementItem.class.getClassLoader());
    }
    public WithdrawnProduct() {
        super();
    }

    @Override
    public int describeContents() {
        // Returns 0, declaring that no file descriptors are among the written values.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue takes a null produtoRetiradaId or pedidoId as it is.
        dest.writeValue(this.produtoRetiradaId);
        dest.writeInt(this.codigo_categoria);
        dest.writeInt(this.codigo_produto);
        dest.writeLong(this.codigo_transacao);
        dest.writeInt(this.quantidade);
        dest.writeInt(this.quantidade_selecionada);
        dest.writeFloat(this.valor_unitario);
        dest.writeFloat(this.valor_total);
        // writeString accepts null and readString then returns null, so the name and URL need not
        // be set before parcelling.
        dest.writeString(this.nome_produto);
        dest.writeString(this.imagem_url);
        dest.writeValue(this.pedidoId);
        dest.writeByteArray(this.imagem_byte);
        dest.writeInt(this.codigo_transacao_produto);
        // writeList writes each element with writeValue, so every ComplementItem must be a type
        // Parcel can write, such as a Parcelable or Serializable one. Otherwise writing throws a
        // RuntimeException.
        dest.writeList(this.lista_complemento);
    }

    /**
     * Android looks up this static field by the name CREATOR to unparcel the class; renaming or
     * removing it makes reading a WithdrawnProduct from a Parcel fail.
     */
    public static final Parcelable.Creator<WithdrawnProduct> CREATOR = new Parcelable.Creator<WithdrawnProduct>() {
        @Override
        public WithdrawnProduct createFromParcel(Parcel source) {
            return new WithdrawnProduct(source);
        }

        @Override
        public WithdrawnProduct[] newArray(int size) {
            // Allocates an array of nulls of the requested size for code that unparcels arrays of
            // this type.
            return new WithdrawnProduct[size];
        }
    };

    public Long produtoRetiradaId;
    public int codigo_categoria;
    public int codigo_produto;
    public long codigo_transacao;
    /**
     * An int while codigo_transacao is a long; each is parcelled at its own width.
     */
    public int codigo_transacao_produto;
    public int quantidade;
    public int quantidade_selecionada = 0;
    public float valor_unitario;
    public float valor_total;
    public String nome_produto;
    public String imagem_url;
    public Long pedidoId;
    public byte[] imagem_byte;

    public List<ComplementItem> lista_complemento;

    public int getCodigo_categoria() {
        return codigo_categoria;
    }

    public int getCodigo_produto() {
        return codigo_produto;
    }

    public long getCodigo_transacao() {
        return codigo_transacao;
    }

    public int getCodigo_transacao_produto() {
        return codigo_transacao_produto;
    }

    /**
     * Returns the stored array itself, so changes made through it show up in this object and in
     * the next writeToParcel.
     */
    public byte[] getImagem_byte() {
        return imagem_byte;
    }

    public String getImagem_url() {
        return imagem_url;
    }

    public String getNome_produto() {
        return nome_produto;
    }

    public Long getPedidoId() {
        return pedidoId;
    }

    public Long getProdutoRetiradaId() {
        return produtoRetiradaId;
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

    public void setCodigo_categoria(int codigo_categoria) {
        this.codigo_categoria = codigo_categoria;
    }

    public void setCodigo_produto(int codigo_produto) {
        this.codigo_produto = codigo_produto;
    }

    public void setCodigo_transacao(long codigo_transacao) {
        this.codigo_transacao = codigo_transacao;
    }

    public void setCodigo_transacao_produto(int codigo_transacao_produto) {
        this.codigo_transacao_produto = codigo_transacao_produto;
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

    public void setPedidoId(Long pedidoId) {
        this.pedidoId = pedidoId;
    }

    public void setProdutoRetiradaId(Long produtoRetiradaId) {
        this.produtoRetiradaId = produtoRetiradaId;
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
