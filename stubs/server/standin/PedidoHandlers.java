// Stand-in for the backend's order routes (checkout with its own prices, vouchers, order lists in pages,
// cancellation requests) and for the payment side it talks to: the card gateway and the AME wallet are
// billing services, so a card payment is declined and an AME order stays unpaid unless a test's own call
// on FenlalinServer (aprovarPagamentosCartao, confirmarPedidoAme) says otherwise.
package standin;

import standin.FenlalinServer.Falha;
import standin.FenlalinServer.Requisicao;
import standin.FenlalinServer.Rota;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.FenlalinServer.mapa;

/**
 * Builds every order from the server's own catalogue prices in montar and item, then records it
 * through concluir. The AME state is kept in codigo_status_ame, with 1 meaning pending and 2
 * confirmed, until confirmarAme changes it.
 */
class PedidoHandlers {

    static final int VOUCHER = 4, CARTAO = 7, AME = 35, GRATIS = 39, ITI = 40, LOCAL = 41;
    static final int ENTREGA = 2;
    static final int NOVO = 2, PROCESSANDO_PAGAMENTO = 9;
    static final Set<Integer> ABERTOS = Set.of(1, 2, 3, 4, 5, 6, 9);
    static final int TAMANHO_PAGINA = 5;
    static final String[] SITUACOES = {"", "Aberto", "Novo", "Retirada parcial", "Sendo preparado", "Pronto",
            "Saiu para entrega", "Entregue/Retirado", "Cancelado", "Processando pagamento"};
    static final DateTimeFormatter DATA_HORA = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");

    /** Pedido montado e conferido, ainda não gravado nem pago. */
    record Montagem(Dados.Pedido pedido, Dados.Ponto ponto, Dados.Voucher voucher, double desconto) {
    }

    private final Dados dados;
    private long proximoPagamento = 1;

    PedidoHandlers(FenlalinServer servidor) {
        this.dados = servidor.dados;
    }

    void registrar(Map<String, Rota> rotas) {
        rotas.put("FinalizaPedido", this::finalizaPedido);
        rotas.put("VerificaPedidoFinalizado", r -> {
            Dados.Pedido p = porGuid(usuario(r), r.texto("guid_transacao"));
            if (p == null) {
                throw new Falha("Pedido não encontrado.");
            }
            return resultado(p);
        });
        rotas.put("CriaPedidoAme", this::criaPedidoAme);
        rotas.put("VerificaSituacaoPedidoAme", this::situacaoAme);
        rotas.put("InformacaoVoucher", r -> {
            Dados.Evento e = EventoHandlers.evento(dados, r.inteiro("codigo_evento"));
            return voucherValido(r.texto("codigo_voucher"), usuario(r), e, EventoHandlers.ponto(dados, r));
        });
        rotas.put("ListarVoucher", r -> {
            int fenlalinId = usuario(r).fenlalin_id;
            return mapa("lista_vouchers", dados.vouchers.stream().filter(v -> v.fenlalin_id == fenlalinId).toList());
        });
        rotas.put("ListaPedidos", this::listaPedidos);
        rotas.put("ListarMotivosCancelamento", r -> mapa("lista_motivos",
                dados.motivos_cancelamento.stream().filter(m -> m.tipo_motivo == r.inteiro("tipo_motivo")).toList()));
        rotas.put("IncluirSolicitacaoCancelamento", this::incluirCancelamento);
        rotas.put("VerificarSolicitacaoCancelamento", r -> dados.solicitacoes.get(r.longo("codigo_transacao")));
    }

    private Object finalizaPedido(Requisicao r) {
        Dados.Usuario u = usuario(r);
        Dados.Pedido existente = porGuid(u, r.texto("guid_transacao"));
        if (existente != null) {
            return resultado(existente);
        }
        Montagem m = montar(r, u);
        int pagamentoId = r.inteiro("pagamento_id");
        Dados.Cartao cartao = null;
        if (pagamentoId == VOUCHER || pagamentoId == GRATIS) {
            if (m.pedido().valor_total > 0) {
                throw new Falha(pagamentoId == VOUCHER ? "O saldo do voucher não cobre o valor do pedido."
                        : "O pedido não é gratuito. Escolha uma forma de pagamento.");
            }
        } else if (pagamentoId == CARTAO || pagamentoId == ITI || pagamentoId == LOCAL) {
            habilitada(m.ponto(), pagamentoId);
        } else {
            throw new Falha("Forma de pagamento não aceita neste pedido.");
        }
        if (pagamentoId == CARTAO) {
            cartao = dados.cartao(u.fenlalin_id, r.inteiro("metodo_pagamento_id"));
            if (cartao == null) {
                throw new Falha("Cartão não encontrado. Escolha outro cartão.");
            }
            // Unlike a real card acquirer, approval here ignores the card, the CVV and the amount.
            // Only the dados.cartaoAprovado flag decides, so every card payment fails with
            // ret_code 10 until a test calls aprovarPagamentosCartao(true).
            if (!dados.cartaoAprovado) {
                throw new Falha(10, "Pagamento não autorizado pela operadora do cartão. Confira os dados ou use outro cartão.", null);
            }
            m.pedido().codigo_seguranca = r.texto("codigo_seguranca");
        }
        concluir(m, pagamentoId, cartao, NOVO);
        return resultado(m.pedido());
    }

    private Object criaPedidoAme(Requisicao r) {
        Dados.Usuario u = usuario(r);
        Dados.Pedido p = porGuid(u, r.texto("guid_transacao"));
        if (p == null) {
            Montagem m = montar(r, u);
            habilitada(m.ponto(), AME);
            m.pedido().codigo_status_ame = 1;
            concluir(m, AME, null, PROCESSANDO_PAGAMENTO);
            p = m.pedido();
        }
        return mapa("codigo_transacao", p.codigo_transacao, "codigo_transacao_ame", transacaoAme(p),
                "data_transacao", p.data_transacao, "deeplink_qrcode", "ameapp://pagamento?transacao=" + transacaoAme(p));
    }

    private Object situacaoAme(Requisicao r) {
        Dados.Pedido p = dados.pedido(r.longo("codigo_transacao"));
        if (p == null || p.codigo_status_ame == 0) {
            throw new Falha("Pedido não encontrado.");
        }
        return mapa("codigo_transacao", p.codigo_transacao, "codigo_status", p.codigo_status_ame,
                "descricao_status", p.codigo_status_ame == 2 ? "Confirmado" : "Pendente", "data_transacao", p.data_transacao);
    }

    static void confirmarAme(Dados.Pedido p) {
        p.codigo_status_ame = 2;
        situacao(p, NOVO);
        status(p, 1, "Aprovada");
    }

    /** Pedidos do usuário, abertos ou finalizados, do mais novo ao mais antigo, sem os já mostrados. */
    private Object listaPedidos(Requisicao r) {
        int fenlalinId = usuario(r).fenlalin_id;
        boolean abertos = r.bool("pedidos_abertos");
        List<Long> mostrados = r.numeros("codigos_transacao");
        List<Dados.Pedido> pagina = dados.listaPedidos.stream()
                .filter(p -> p.fenlalin_id == fenlalinId)
                .filter(p -> ABERTOS.contains(p.situacao_pedido.codigo_situacao_pedido) == abertos)
                .filter(p -> !mostrados.contains(p.codigo_transacao))
                .sorted(Comparator.comparingLong((Dados.Pedido p) -> p.codigo_transacao).reversed())
                .limit(TAMANHO_PAGINA).toList();
        return mapa("lista_transacao_pedido", pagina, "telefone_suporte_bravalin", dados.telefone_suporte_bravalin);
    }

    private Object incluirCancelamento(Requisicao r) {
        Dados.Usuario u = usuario(r);
        Dados.Pedido p = dados.pedido(r.longo("codigo_transacao"));
        if (p == null || p.fenlalin_id != u.fenlalin_id) {
            throw new Falha("Pedido não encontrado.");
        }
        if (p.situacao_pedido.codigo_situacao_pedido == 8) {
            throw new Falha("Este pedido já está cancelado.");
        }
        if (dados.solicitacoes.containsKey(p.codigo_transacao)) {
            throw new Falha("Já existe uma solicitação de cancelamento para este pedido.");
        }
        Dados.Motivo motivo = dados.motivos_cancelamento.stream()
                .filter(m -> m.codigo_motivo == r.inteiro("codigo_motivo")).findFirst()
                .orElseThrow(() -> new Falha("Motivo de cancelamento inválido."));
        Dados.Solicitacao s = new Dados.Solicitacao();
        s.codigo_transacao = p.codigo_transacao;
        s.motivo_solicitacao = motivo.descricao_motivo;
        s.data_solicitacao = LocalDateTime.now().format(DATA_HORA);
        dados.solicitacoes.put(p.codigo_transacao, s);
        return null;
    }

    /**
     * Monta o pedido a partir da requisição com os preços do próprio servidor:
     * (valor do produto + Σ complemento × quantidade) × quantidade, menos o voucher, mais a taxa de entrega.
     */
    Montagem montar(Requisicao r, Dados.Usuario u) {
        Dados.Evento e = EventoHandlers.evento(dados, r.inteiro("codigo_evento"));
        Dados.Ponto ponto = EventoHandlers.ponto(dados, r);
        if (!ponto.ponto_aberto) {
            throw new Falha("O estabelecimento está fechado no momento.");
        }
        Dados.TipoEntrega tipo = ponto.lista_tipo_entrega.stream()
                .filter(t -> t.codigo_tipo_entrega == r.inteiro("codigo_tipo_entrega")).findFirst()
                .orElseThrow(() -> new Falha("Tipo de entrega não disponível neste estabelecimento."));
        Dados.Pedido p = new Dados.Pedido();
        p.fenlalin_id = u.fenlalin_id;
        p.guid_transacao = r.texto("guid_transacao");
        p.codigo_evento = e.codigo_evento;
        p.codigo_ponto = ponto.codigo_ponto;
        p.codigo_cliente_data = e.codigo_cliente_data;
        p.nome_evento = e.nome;
        p.nome_ponto = ponto.nome;
        p.imagem_url = ponto.imagem_url;
        p.telefone_suporte_estabelecimento = ponto.telefone_suporte_estabelecimento;
        p.observacao = r.texto("observacao");
        p.tipo_entrega = new Dados.TipoEntrega();
        p.tipo_entrega.codigo_tipo_entrega = tipo.codigo_tipo_entrega;
        p.tipo_entrega.descricao = tipo.descricao;
        p.tipo_entrega.tempo_minimo = tipo.tempo_minimo;
        p.tipo_entrega.tempo_maximo = tipo.tempo_maximo;
        p.tipo_entrega.taxa_entrega = tipo.taxa_entrega;
        if (tipo.codigo_tipo_entrega == ENTREGA) {
            Dados.LocalEntrega local = e.locais_entrega.stream()
                    .filter(l -> l.codigo_local_entrega == r.inteiro("codigo_local_entrega")).findFirst()
                    .orElseThrow(() -> new Falha("Selecione um local de entrega válido."));
            p.tipo_entrega.local_entrega = local.descricao;
            p.tipo_entrega.observacao_local_entrega = r.texto("observacao_local_entrega");
        }
        List<Requisicao> itens = r.lista("lista_produtos");
        if (itens.isEmpty()) {
            throw new Falha("O pedido não tem produtos.");
        }
        double produtos = 0;
        for (Requisicao item : itens) {
            Dados.ItemPedido ip = item(ponto, item);
            p.lista_produtos.add(ip);
            produtos += ip.valor_total;
        }
        Dados.Voucher voucher = null;
        double desconto = 0;
        if (!ContaHandlers.vazio(r.texto("codigo_voucher"))) {
            voucher = voucherValido(r.texto("codigo_voucher"), u, e, ponto);
            desconto = centavos(Math.min(voucher.valor_disponivel, produtos));
        }
        p.valor_total = centavos(produtos - desconto + tipo.taxa_entrega);
        return new Montagem(p, ponto, voucher, desconto);
    }

    private Dados.ItemPedido item(Dados.Ponto ponto, Requisicao item) {
        Dados.Produto pr = ponto.lista_categorias.stream().flatMap(c -> c.lista_produtos.stream())
                .filter(x -> x.codigo_produto == item.inteiro("codigo_produto")).findFirst()
                .orElseThrow(() -> new Falha("Produto não encontrado neste estabelecimento."));
        if (!pr.disponivel) {
            throw new Falha(pr.nome_produto + " está indisponível no momento.");
        }
        int quantidade = item.inteiro("quantidade");
        if (quantidade < Math.max(1, pr.quantidade_minima) || (pr.quantidade_maxima != -1 && quantidade > pr.quantidade_maxima)) {
            throw new Falha("Quantidade inválida para " + pr.nome_produto + ".");
        }
        Dados.ItemPedido ip = new Dados.ItemPedido();
        ip.codigo_categoria = pr.codigo_categoria;
        ip.codigo_produto = pr.codigo_produto;
        ip.codigo_transacao_produto = dados.proximoItem++;
        ip.quantidade = quantidade;
        ip.nome_produto = pr.nome_produto;
        ip.imagem_url = pr.imagem_url;
        double unitario = pr.valor;
        Map<Dados.Grupo, Integer> escolhidos = new HashMap<>();
        for (Requisicao c : item.lista("lista_complemento")) {
            int q = c.inteiro("quantidade");
            if (q <= 0) {
                continue;
            }
            Dados.Grupo grupo = null;
            Dados.Complemento complemento = null;
            for (Dados.Grupo g : pr.lista_grupo_complemento) {
                for (Dados.Complemento co : g.lista_complemento) {
                    if (co.codigo == c.inteiro("codigo")) {
                        grupo = g;
                        complemento = co;
                    }
                }
            }
            if (complemento == null || (!grupo.permite_repeticao && q > 1)) {
                throw new Falha("Complemento inválido para " + pr.nome_produto + ".");
            }
            escolhidos.merge(grupo, q, Integer::sum);
            Dados.ComplementoPedido cp = new Dados.ComplementoPedido();
            cp.codigo = complemento.codigo;
            cp.quantidade = q;
            cp.nome = complemento.nome;
            cp.descricao = complemento.descricao;
            cp.valor_unitario = complemento.valor_unitario;
            cp.valor_total = centavos(complemento.valor_unitario * q);
            ip.lista_complemento.add(cp);
            unitario += cp.valor_total;
        }
        for (Dados.Grupo g : pr.lista_grupo_complemento) {
            int n = escolhidos.getOrDefault(g, 0);
            if (n < g.quantidade_minima || (g.quantidade_maxima > 0 && n > g.quantidade_maxima)) {
                throw new Falha("Confira as opções escolhidas em \"" + g.nome + "\" (" + pr.nome_produto + ").");
            }
        }
        ip.valor_unitario = centavos(unitario);
        ip.valor_total = centavos(unitario * quantidade);
        return ip;
    }

    /** Grava o pedido aprovado: gasta o voucher, dá código e data, situação e pagamentos. */
    private void concluir(Montagem m, int pagamentoId, Dados.Cartao cartao, int situacao) {
        Dados.Pedido p = m.pedido();
        if (p.codigo_transacao == 0) {
            p.codigo_transacao = dados.proximaTransacao++;
        }
        if (p.data_transacao == null) {
            p.data_transacao = LocalDateTime.now().format(DATA_HORA);
        }
        situacao(p, situacao);
        if (p.codigo_status_ame == 1) {
            status(p, 2, "Aguardando pagamento");
        } else {
            status(p, 1, "Aprovada");
        }
        if (m.voucher() != null) {
            m.voucher().valor_disponivel = centavos(m.voucher().valor_disponivel - m.desconto());
            p.lista_pagamentos.add(pagamento(VOUCHER, m.desconto()));
        }
        if (p.valor_total > 0 || p.lista_pagamentos.isEmpty()) {
            Dados.Pagamento pg = pagamento(pagamentoId, p.valor_total);
            if (cartao != null) {
                pg.detalhe_pagamento_cartao = new Dados.DetalheCartao();
                pg.detalhe_pagamento_cartao.metodo_pagamento_id = cartao.metodo_pagamento_id;
                pg.detalhe_pagamento_cartao.codigo_bandeira = cartao.codigo_bandeira;
                pg.detalhe_pagamento_cartao.nome_bandeira = cartao.nome_bandeira;
                pg.detalhe_pagamento_cartao.ultimos_digitos = cartao.ultimos_digitos;
            }
            if (pagamentoId == AME) {
                pg.detalhe_pagamento_ame = new Dados.DetalheAme();
                pg.detalhe_pagamento_ame.transacao_ame_id = transacaoAme(p);
            }
            p.lista_pagamentos.add(pg);
        }
        dados.listaPedidos.add(p);
    }

    /** Pedidos iniciais do arquivo de dados, montados pelo mesmo caminho de FinalizaPedido. */
    void semearPedidos() {
        for (var json : dados.pedidos) {
            Requisicao r = new Requisicao(json);
            Montagem m = montar(r, dados.usuario(r.inteiro("fenlalin_id")));
            m.pedido().codigo_transacao = r.longo("codigo_transacao");
            m.pedido().data_transacao = r.texto("data_transacao");
            int pagamentoId = r.inteiro("pagamento_id");
            concluir(m, pagamentoId, pagamentoId == CARTAO ? dados.cartao(m.pedido().fenlalin_id, r.inteiro("metodo_pagamento_id")) : null,
                    r.inteiro("codigo_situacao_pedido"));
            if (r.tem("codigo_motivo_cancelamento")) {
                status(m.pedido(), 3, "Cancelada");
                m.pedido().status_transacao.codigo_motivo_cancelamento = r.inteiro("codigo_motivo_cancelamento");
                m.pedido().status_transacao.detalhe_motivo_cancelamento = r.texto("detalhe_motivo_cancelamento");
            }
            dados.proximaTransacao = Math.max(dados.proximaTransacao, m.pedido().codigo_transacao + 1);
        }
    }

    private Dados.Voucher voucherValido(String codigo, Dados.Usuario u, Dados.Evento e, Dados.Ponto ponto) {
        Dados.Voucher v = ContaHandlers.vazio(codigo) ? null : dados.voucher(codigo);
        if (v == null) {
            throw new Falha("Voucher não encontrado.");
        }
        if (v.fenlalin_id != 0 && v.fenlalin_id != u.fenlalin_id) {
            throw new Falha("Este voucher pertence a outro usuário.");
        }
        if (v.codigo_evento != e.codigo_evento || (v.codigo_ponto != null && !v.codigo_ponto.equals(ponto.codigo_ponto))) {
            throw new Falha("Este voucher não vale para este estabelecimento.");
        }
        if (LocalDate.parse(v.validade, DateTimeFormatter.ofPattern("dd/MM/yyyy")).isBefore(LocalDate.now())) {
            throw new Falha("Voucher vencido em " + v.validade + ".");
        }
        if (v.valor_disponivel <= 0) {
            throw new Falha("Este voucher não tem mais saldo.");
        }
        return v;
    }

    private void habilitada(Dados.Ponto ponto, int pagamentoId) {
        if (!ponto.formas_pagamento.contains(pagamentoId)) {
            throw new Falha("Forma de pagamento não habilitada neste estabelecimento.");
        }
    }

    private Dados.Pagamento pagamento(int pagamentoId, double valor) {
        Dados.Pagamento pg = new Dados.Pagamento();
        pg.valor = valor;
        pg.forma_pagamento = new Dados.FormaPagamento();
        pg.forma_pagamento.pagamento_transacao_id = proximoPagamento++;
        pg.forma_pagamento.pagamento_id = pagamentoId;
        pg.forma_pagamento.descricao = dados.formas_pagamento.get(String.valueOf(pagamentoId));
        return pg;
    }

    private Dados.Pedido porGuid(Dados.Usuario u, String guid) {
        for (Dados.Pedido p : dados.listaPedidos) {
            if (guid != null && guid.equals(p.guid_transacao) && p.fenlalin_id == u.fenlalin_id) {
                return p;
            }
        }
        return null;
    }

    private Dados.Usuario usuario(Requisicao r) {
        Dados.Usuario u = dados.usuario(r.inteiro("fenlalin_id"));
        if (u == null) {
            throw new Falha("Usuário não encontrado.");
        }
        return u;
    }

    private static Object resultado(Dados.Pedido p) {
        return mapa("codigo_transacao", p.codigo_transacao, "data_transacao", p.data_transacao);
    }

    private static int transacaoAme(Dados.Pedido p) {
        // The AME transaction id is derived from the order number rather than issued by the AME
        // wallet. For example, order 42 gets 900042.
        return 900000 + (int) p.codigo_transacao;
    }

    private static void situacao(Dados.Pedido p, int codigo) {
        p.situacao_pedido.codigo_situacao_pedido = codigo;
        p.situacao_pedido.descricao_situacao_pedido = SITUACOES[codigo];
    }

    private static void status(Dados.Pedido p, int codigo, String descricao) {
        p.status_transacao.codigo_status_transacao = codigo;
        p.status_transacao.descricao_status_transacao = descricao;
    }

    static double centavos(double valor) {
        return Math.round(valor * 100) / 100.0;
    }
}
