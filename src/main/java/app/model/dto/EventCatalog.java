/*
 * Pairs an int event code with its list of display categories.
 */
package app.model.dto;

import app.model.AppDisplayCategory;

import java.util.List;

public class EventCatalog {
    public int codigo_evento;
    public List<AppDisplayCategory> lista_categorias;
}
