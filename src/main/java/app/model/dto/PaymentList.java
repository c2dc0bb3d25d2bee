/*
 * Response wrapper exposing one public list field of PaymentMethod entries.
 */
package app.model.dto;

import app.model.PaymentMethod;

import java.util.List;

public class PaymentList { public List<PaymentMethod> lista_pagamentos; }
