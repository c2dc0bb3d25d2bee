/*
 * Order summary that implements Parcelable so it can travel in an Android Parcel. writeToParcel
 * and the Parcel constructor must handle fields in the same order and with the same types. CREATOR
 * rebuilds instances from that stream. The items in lista_produtoRetiradas are Serializable
 * OrderItem objects, written with writeList and read back with readList.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Order implements Parcelable {
    public int codigo_evento;
    public long codigo_transacao;
    public Integer codigo_cliente_data;
    public int fenlalin_id;
    public String nome_ponto;
    public String nome_evento;
    public String data_compra;
    public String situacao_pedido;

    public List<OrderItem> lista_produtoRetiradas = new ArrayList<>();

    public Order() {}

    /**
     * Reads in exactly the sequence writeToParcel writes: int, int, int, long, then four strings
     * and the list. Reordering only one side shifts and corrupts every later field.
     */
    public Order(Parcel in) {
        codigo_evento = in.readInt();
        int tmp = in.readInt();
        // Zero stands for null in the parcel, so a real codigo_cliente_data of 0 comes back as
        // null.
        this.codigo_cliente_data = tmp == 0 ? null : tmp;
        fenlalin_id = in.readInt();
        codigo_transacao = in.readLong();
        nome_evento = in.readString();
        nome_ponto = in.readString();
        data_compra = in.readString();
        situacao_pedido = in.readString();
        // Fills the list created by the field initializer instead of replacing it, using
        // OrderItem's class loader to resolve the items.
        in.readList(lista_produtoRetiradas, OrderItem.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(codigo_evento);
        // writeInt takes a primitive, so null is written as 0; the constructor turns 0 back into
        // null.
        dest.writeInt(this.codigo_cliente_data == null ? 0 : this.codigo_cliente_data);
        dest.writeInt(fenlalin_id);
        dest.writeLong(codigo_transacao);
        dest.writeString(nome_evento);
        dest.writeString(nome_ponto);
        dest.writeString(data_compra);
        dest.writeString(situacao_pedido);
        dest.writeList(lista_produtoRetiradas);
    }

    public static final Parcelable.Creator<Order> CREATOR
            = new Parcelable.Creator<Order>() {
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    public static class OrderItem implements Serializable {
        public int codigo_produto;
        public String nome_produto;
        public int codigo_categoria;
        public int quantidade;
    }
}
