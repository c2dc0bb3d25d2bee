/*
 * Response wrapper exposing one public list field of StoreItem entries.
 */
package app.model.dto;

import app.model.StoreItem;

import java.util.List;

public class SalesPointList { public List<StoreItem> lista_pontos_venda; }
