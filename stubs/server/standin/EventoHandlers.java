// Stand-in for the backend's catalogue routes: events by state, sale points with today's hours and
// delivery types, payment methods enabled per point, menus with complement groups, delivery places.
package standin;

import standin.FenlalinServer.Falha;
import standin.FenlalinServer.Requisicao;
import standin.FenlalinServer.Rota;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static standin.FenlalinServer.mapa;

class EventoHandlers {

    private final Dados dados;
    private final Gson gson;

    EventoHandlers(FenlalinServer servidor) {
        this.dados = servidor.dados;
        this.gson = servidor.gson;
    }

    void registrar(Map<String, Rota> rotas) {
        rotas.put("ListaLocaisEventos", r -> dados.locais);
        rotas.put("ListaEventos", this::listaEventos);
        rotas.put("ListaPontosVenda", this::listaPontosVenda);
        rotas.put("ListaFormasPagamentoHabilitadas", this::formasPagamento);
        rotas.put("ListaProdutos", this::listaProdutos);
        rotas.put("ListaLocaisEntrega", r -> mapa("lista_local_entrega", evento(dados, r.inteiro("codigo_evento")).locais_entrega));
    }

    /** Sem uf, usa a primeira da lista de locais; data.uf devolve a uf usada. */
    private Object listaEventos(Requisicao r) {
        String uf = ContaHandlers.vazio(r.texto("uf")) ? dados.locais.get(0).uf : r.texto("uf").trim();
        List<Dados.Evento> lista = new ArrayList<>();
        for (Dados.Evento e : dados.eventos) {
            if (e.uf.equalsIgnoreCase(uf)) {
                lista.add(e);
            }
        }
        return mapa("uf", uf.toUpperCase(), "lista_eventos", lista);
    }

    /** dia_atual marca o dia da semana de hoje (1 = domingo … 7 = sábado). */
    private Object listaPontosVenda(Requisicao r) {
        Dados.Evento e = evento(dados, r.inteiro("codigo_evento"));
        int hoje = LocalDate.now().getDayOfWeek().getValue() % 7 + 1;
        for (Dados.Ponto p : e.pontos_venda) {
            for (Dados.Horario h : p.lista_horario_funcionamento) {
                h.dia_atual = h.dia_semana == hoje;
            }
        }
        return mapa("lista_pontos_venda", e.pontos_venda);
    }

    /** Produto sem grupos de complemento vai com lista_grupo_complemento nula (o app testa != null). */
    private Object listaProdutos(Requisicao r) {
        Dados.Ponto p = ponto(dados, r);
        JsonElement categorias = gson.toJsonTree(p.lista_categorias);
        for (JsonElement c : categorias.getAsJsonArray()) {
            for (JsonElement pr : c.getAsJsonObject().getAsJsonArray("lista_produtos")) {
                JsonObject produto = pr.getAsJsonObject();
                if (produto.getAsJsonArray("lista_grupo_complemento").size() == 0) {
                    produto.add("lista_grupo_complemento", JsonNull.INSTANCE);
                }
            }
        }
        return mapa("codigo_evento", p.codigo_evento, "lista_categorias", categorias);
    }

    private Object formasPagamento(Requisicao r) {
        List<Object> lista = new ArrayList<>();
        for (int id : ponto(dados, r).formas_pagamento) {
            lista.add(mapa("pagamento_id", id, "descricao", dados.formas_pagamento.get(String.valueOf(id))));
        }
        return mapa("lista_pagamentos", lista);
    }

    static Dados.Evento evento(Dados dados, int codigo) {
        Dados.Evento e = dados.evento(codigo);
        if (e == null) {
            throw new Falha("Evento não encontrado.");
        }
        return e;
    }

    static Dados.Ponto ponto(Dados dados, Requisicao r) {
        Dados.Ponto p = dados.ponto(evento(dados, r.inteiro("codigo_evento")), r.texto("codigo_ponto"));
        if (p == null) {
            throw new Falha("Estabelecimento não encontrado neste evento.");
        }
        return p;
    }
}
