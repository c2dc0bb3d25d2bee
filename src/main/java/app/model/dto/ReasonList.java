/*
 * Response wrapper exposing one public list field of ReturnReason entries.
 */
package app.model.dto;

import app.model.ReturnReason;

import java.util.List;

public class ReasonList {
    public List<ReturnReason> lista_motivos;
}
