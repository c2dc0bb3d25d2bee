/*
 * Response wrapper exposing one public list field of DeliveryLocation entries.
 */
package app.model.dto;

import app.data.DeliveryLocation;

import java.util.List;

public class DeliveryLocationList { public List<DeliveryLocation> lista_local_entrega; }
