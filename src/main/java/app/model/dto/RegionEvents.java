package app.model.dto;

import app.data.EventoGaleria;

import java.util.List;

// eventos por região (UF)
public class RegionEvents {
    /**
     * Both fields stay null until assigned; this class sets no defaults.
     */
    public List<EventoGaleria> lista_eventos;
    public String uf;
}
