/*
 * Serializable data holder for a sale point: its identity, images, opening day and hours, the
 * entrega and retirada DeliveryType values, payment methods, a selected delivery type code, and a
 * delivery location.
 */
package app.model;

import app.data.DeliveryLocation;
import app.data.DeliveryType;

import java.io.Serializable;
import java.util.List;

public class StorePoint implements Serializable {
    public String codigo_ponto;
    public String nome_ponto;
    public String imagem_ponto_url;
    public byte[] imagem_ponto_byte;
    public String dia_semana_funcionamento;
    public boolean ponto_aberto;
    public int codigo_evento;
    public String nome_evento;
    public int tipo_estabelecimento;
    public List<String> horarios_funcionamento;
    public DeliveryType entrega;
    public DeliveryType retirada;
    public List<PaymentMethod> lista_formas_pagamento;
    public int tipo_entrega_selecionado;
    /**
     * Boxed, so an absent client code can be null.
     */
    public Integer codigo_cliente;
    public DeliveryLocation localEntrega;
}
