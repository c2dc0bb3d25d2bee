/*
 * Represents one order as a Serializable bean. It has scalar fields for ids, transaction code,
 * event, point, date, image, note, total and status, plus references to a situation, a transaction
 * status, a delivery type, a PaymentTransaction list and a WithdrawnProduct list. The
 * fifteen-argument constructor fills only the scalar fields. The five reference fields stay null
 * under both constructors and can only be reached as public fields, since they have no accessors.
 * Getters and setters copy values and validate nothing.
 */
package app.data;

import java.io.Serializable;
import java.util.List;

public class Order implements Serializable {

    public static final long serialVersionUID = 2L;
    /**
     * These are named values for status_pedido, but setStatus_pedido stores any int, so nothing
     * limits the field to 1 or 2.
     */
    public static final int STATUS_PEDIDO_ABERTO = 1;
    public static final int STATUS_PEDIDO_FINALIZADO = 2;
    public Long pedidoId;
    public int fenlalin_id;
    public long codigo_transacao;
    public OrderSituation situacao_pedido;
    public TransactionStatus status_transacao;
    public DeliveryType tipo_entrega;
    public List<PaymentTransaction> lista_pagamentos;
    public List<WithdrawnProduct> lista_produtos;
    public int codigo_evento;

    public int getCodigo_evento() {
        return codigo_evento;
    }

    public void setCodigo_evento(int codigo_evento) {
        this.codigo_evento = codigo_evento;
    }

    public String codigo_ponto;

    public int status_pedido;
    /**
     * This is an Integer rather than an int, so it can be null, which is its value after the
     * no-arg constructor; unboxing it while it is null throws NullPointerException.
     */
    public Integer codigo_cliente_data;
    /**
     * The date is kept as text, and this class does no parsing or format check on it.
     */
    public String data_transacao;
    public String nome_ponto;
    /**
     * getImagem_byte and setImagem_byte pass the same array through without copying, so changes a
     * caller makes to the returned array show up in this order.
     */
    public byte[] imagem_byte;
    public String imagem_url;
    public String nome_evento;
    public String observacao;
    /**
     * A float keeps about seven significant digits: 12345.67f is stored as 12345.669921875, so
     * totals built from double prices lose precision.
     */
    public float valor_total;
    public String telefone_suporte_estabelecimento;

    /**
     * The parameter order differs from the field order (codigo_evento comes third, imagem_url
     * comes before imagem_byte, status_pedido comes last). Several String parameters also sit side
     * by side, so swapping two of them still compiles and stores the values in the wrong fields.
     */
    public Order(Long pedidoId, int fenlalin_id, long codigo_transacao, int codigo_evento, Integer codigo_cliente_data, String codigo_ponto, String data_transacao, String nome_ponto, String nome_evento, String imagem_url, byte[] imagem_byte, String observacao, float valor_total, String telefone_suporte_estabelecimento, int status_pedido) {
        this.pedidoId = pedidoId;
        this.fenlalin_id = fenlalin_id;
        this.codigo_transacao = codigo_transacao;
        this.codigo_evento = codigo_evento;
        this.codigo_cliente_data = codigo_cliente_data;
        this.codigo_ponto = codigo_ponto;
        this.data_transacao = data_transacao;
        this.nome_ponto = nome_ponto;
        this.nome_evento = nome_evento;
        this.imagem_url = imagem_url;
        this.imagem_byte = imagem_byte;
        this.observacao = observacao;
        this.valor_total = valor_total;
        this.telefone_suporte_estabelecimento = telefone_suporte_estabelecimento;
        this.status_pedido = status_pedido;

    }

    public Order() {
    }


    public int getFenlalin_id() {
        return fenlalin_id;
    }

    public Integer getCodigo_cliente_data() {
        return codigo_cliente_data;
    }


    public String getCodigo_ponto() {
        return codigo_ponto;
    }

    public long getCodigo_transacao() {
        return codigo_transacao;
    }

    public String getData_transacao() {
        return data_transacao;
    }

    public byte[] getImagem_byte() {
        return imagem_byte;
    }

    public String getImagem_url() {
        return imagem_url;
    }

    public String getNome_evento() {
        return nome_evento;
    }

    public String getNome_ponto() {
        return nome_ponto;
    }

    public String getObservacao() {
        return observacao;
    }

    public Long getPedidoId() {
        return pedidoId;
    }

    public int getStatus_pedido() {
        return status_pedido;
    }

    public String getTelefone_suporte_estabelecimento() {
        return telefone_suporte_estabelecimento;
    }

    public float getValor_total() {
        return valor_total;
    }

    public void setFenlalin_id(int fenlalin_id) {
        this.fenlalin_id = fenlalin_id;
    }

    public void setCodigo_cliente_data(Integer codigo_cliente_data) {
        this.codigo_cliente_data = codigo_cliente_data;
    }

    public void setCodigo_ponto(String codigo_ponto) {
        this.codigo_ponto = codigo_ponto;
    }

    public void setCodigo_transacao(long codigo_transacao) {
        this.codigo_transacao = codigo_transacao;
    }

    public void setData_transacao(String data_transacao) {
        this.data_transacao = data_transacao;
    }

    public void setImagem_byte(byte[] imagem_byte) {
        this.imagem_byte = imagem_byte;
    }

    public void setImagem_url(String imagem_url) {
        this.imagem_url = imagem_url;
    }

    public void setNome_evento(String nome_evento) {
        this.nome_evento = nome_evento;
    }

    public void setNome_ponto(String nome_ponto) {
        this.nome_ponto = nome_ponto;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public void setPedidoId(Long pedidoId) {
        this.pedidoId = pedidoId;
    }

    public void setStatus_pedido(int status_pedido) {
        this.status_pedido = status_pedido;
    }

    public void setTelefone_suporte_estabelecimento(String telefone_suporte_estabelecimento) {
        this.telefone_suporte_estabelecimento = telefone_suporte_estabelecimento;
    }

    public void setValor_total(float valor_total) {
        this.valor_total = valor_total;
    }
}
