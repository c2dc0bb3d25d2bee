/*
 * Response wrapper exposing one public list field of PaymentCard entries.
 */
package app.model.dto;

import app.data.PaymentCard;

import java.util.List;

public class PaymentMethodList { public List<PaymentCard> metodos_pagamento; }
