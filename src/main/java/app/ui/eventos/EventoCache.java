/*
 * Reads the gallery events stored locally through the shared DaoSession and holds the event places
 * received from the service; the presenter fills localEventos and indexes it by spinner position.
 */
package app.ui.eventos;

import app.data.EventoGaleria;
import app.model.Location;
import app.ui.base.AppServices;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe responsavel pela persistencia.
 */
public class EventoCache extends AppServices {

    public List<Location> localEventos = new ArrayList<>();

    /**
     * Carrega os dados em cache.
     *
     * @return Retorna a lista de eventos.
     */
    public ArrayList<EventoGaleria> loadEventos() {
        ArrayList<EventoGaleria> eventos = new ArrayList<>();

        QueryBuilder<EventoGaleria> builder = daoSession.getEventoGaleriaDao().queryBuilder();
        List<EventoGaleria> temp = builder.list();
        // Returns a new list each call, empty when nothing is stored.
        if (temp != null) {
            eventos.addAll(temp);
        }

        return eventos;
    }
}
