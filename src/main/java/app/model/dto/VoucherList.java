/*
 * Response wrapper exposing one public list field of Voucher entries.
 */
package app.model.dto;

import app.model.Voucher;

import java.util.List;

public class VoucherList { public List<Voucher> lista_vouchers; }
