// Stand-in state: what the backend's database would hold (events, sale points, menus, vouchers, users,
// cards, orders, reference tables), loaded from stubs/server/dados.json and changed in memory only.
// The field names are the JSON keys that the app reads; @Interno fields stay on the server side.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Dados {

    /** Campo lido do arquivo de dados, mas nunca enviado ao aplicativo. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    @interface Interno {
    }

    // ---- do arquivo ----
    int versao_minima;
    int codigo_adquirente;
    String telefone_suporte_bravalin;
    List<Local> locais;
    List<Evento> eventos;
    Map<String, String> formas_pagamento;
    List<Voucher> vouchers;
    List<Usuario> usuarios;
    List<Cartao> cartoes;
    /** Pedidos iniciais no formato de FinalizaPedido (montados por PedidoHandlers.semearPedidos). */
    List<JsonObject> pedidos;
    List<Pais> paises;
    List<Categoria> categorias_faq;
    List<Motivo> motivos_cancelamento;
    List<MensagemErro> mensagens_erro_braintree;
    Map<String, Endereco> ceps;

    // ---- só em memória ----
    transient List<Pedido> listaPedidos = new ArrayList<>();
    transient Map<Long, Solicitacao> solicitacoes = new HashMap<>();
    transient Map<Integer, String> codigosSms = new HashMap<>();
    transient Map<Integer, String> senhasEnviadas = new HashMap<>();
    transient Map<Integer, Set<String>> tokens = new HashMap<>();
    transient Map<String, byte[]> fotos = new HashMap<>();
    transient Map<String, String> nonces = new HashMap<>();
    transient boolean cartaoAprovado;
    transient int proximoUsuario = 2001;
    transient long proximaTransacao = 6001;
    transient int proximoCartao = 601;
    transient int proximoItem = 1;
    transient String baseUrl;

    static class Local {
        String uf;
        String local;
    }

    static class Categoria {
        int codigo_categoria;
        String nome_categoria;
    }

    static class Evento {
        int codigo_evento;
        String nome;
        String data;
        String uf;
        String cidade;
        String pais;
        String imagem_url;
        Integer codigo_cliente_data;
        @Interno List<Ponto> pontos_venda = new ArrayList<>();
        @Interno List<LocalEntrega> locais_entrega = new ArrayList<>();
    }

    static class Ponto {
        String codigo_ponto;
        int codigo_evento;
        String nome;
        String imagem_url;
        boolean ponto_aberto;
        Categoria categoria_ponto;
        List<Horario> lista_horario_funcionamento = new ArrayList<>();
        List<TipoEntrega> lista_tipo_entrega = new ArrayList<>();
        @Interno List<Integer> formas_pagamento = new ArrayList<>();
        @Interno String telefone_suporte_estabelecimento;
        @Interno List<CategoriaExibicao> lista_categorias = new ArrayList<>();
    }

    static class Horario {
        int dia_semana;
        boolean dia_atual;
        List<String> horarios_funcionamento;
    }

    static class TipoEntrega {
        int codigo_tipo_entrega;
        String descricao;
        int tempo_minimo;
        int tempo_maximo;
        double taxa_entrega;
        String local_entrega;
        String observacao_local_entrega;
    }

    static class CategoriaExibicao {
        int codigo_categoria_exibicao_aplicativo;
        String nome_categoria_exibicao_aplicativo;
        List<Produto> lista_produtos = new ArrayList<>();
    }

    static class Produto {
        int codigo_produto;
        int codigo_categoria;
        int codigo_cardapio;
        int codigo_evento;
        String codigo_ponto;
        String nome_produto;
        String descricao;
        double valor;
        String thumbnail_url;
        String imagem_url;
        boolean disponivel = true;
        boolean alcoolico;
        int quantidade_maxima = -1;
        int quantidade_minima;
        List<Grupo> lista_grupo_complemento = new ArrayList<>();
    }

    static class Grupo {
        int codigo;
        String nome;
        int quantidade_minima;
        int quantidade_maxima;
        boolean permite_repeticao;
        List<Complemento> lista_complemento = new ArrayList<>();
    }

    static class Complemento {
        int codigo;
        String nome;
        String descricao;
        double valor_unitario;
        double valor_total;
    }

    static class LocalEntrega {
        int codigo_local_entrega;
        String descricao;
        String qr_code;
        String observacao;
    }

    static class Voucher {
        String codigo_voucher;
        String evento;
        String estabelecimento;
        String validade;
        double valor_voucher;
        double valor_disponivel;
        @Interno int codigo_evento;
        /** null = vale em qualquer ponto do evento. */
        @Interno String codigo_ponto;
        /** 0 = qualquer usuário. */
        @Interno int fenlalin_id;
    }

    static class Usuario {
        int fenlalin_id;
        String nome;
        String sobrenome;
        String documento;
        String tipo_documento;
        String sexo;
        String email;
        String telefone;
        String foto_perfil_url;
        String foto_perfil_id;
        String data_nascimento;
        String token_autenticacao;
        String logradouro;
        String numero;
        String complemento;
        String bairro;
        String cidade;
        String uf;
        String cep;
        Integer pais_id;
        @Interno String senha;
        @Interno boolean confirmado;
    }

    static class Cartao {
        int metodo_pagamento_id;
        String ultimos_digitos;
        int codigo_bandeira;
        String nome_bandeira;
        String nome_titular;
        String vencimento;
        boolean bit_default_card;
        String cpf_titular;
        String logradouro;
        String numero;
        String complemento;
        String bairro;
        String cidade;
        String cep;
        String uf;
        Integer pais_id;
        @Interno int fenlalin_id;
    }

    static class Pedido {
        int codigo_evento;
        String codigo_ponto;
        long codigo_transacao;
        Integer codigo_cliente_data;
        String nome_ponto;
        String nome_evento;
        String data_transacao;
        double valor_total;
        String imagem_url;
        String telefone_suporte_estabelecimento;
        String observacao;
        TipoEntrega tipo_entrega;
        Situacao situacao_pedido = new Situacao();
        StatusTransacao status_transacao = new StatusTransacao();
        List<ItemPedido> lista_produtos = new ArrayList<>();
        List<Pagamento> lista_pagamentos = new ArrayList<>();
        @Interno int fenlalin_id;
        @Interno String guid_transacao;
        /** 0 = não é AME; 1 pendente; 2 confirmado. */
        @Interno int codigo_status_ame;
        /** CVV que a operadora recebeu com o pagamento por cartão (adquirentes que o pedem). */
        @Interno String codigo_seguranca;
    }

    static class Situacao {
        int codigo_situacao_pedido;
        String descricao_situacao_pedido;
    }

    static class StatusTransacao {
        int codigo_status_transacao;
        String descricao_status_transacao;
        int codigo_motivo_cancelamento;
        String detalhe_motivo_cancelamento;
    }

    static class ItemPedido {
        int codigo_categoria;
        int codigo_produto;
        int codigo_transacao_produto;
        int quantidade;
        double valor_unitario;
        double valor_total;
        String nome_produto;
        String imagem_url;
        List<ComplementoPedido> lista_complemento = new ArrayList<>();
    }

    static class ComplementoPedido {
        int codigo;
        int quantidade;
        String nome;
        String descricao;
        double valor_unitario;
        double valor_total;
    }

    static class Pagamento {
        double valor;
        FormaPagamento forma_pagamento;
        DetalheCartao detalhe_pagamento_cartao;
        DetalheAme detalhe_pagamento_ame;
    }

    static class FormaPagamento {
        long pagamento_transacao_id;
        int pagamento_id;
        String descricao;
    }

    static class DetalheCartao {
        int metodo_pagamento_id;
        int codigo_bandeira;
        String nome_bandeira;
        String ultimos_digitos;
    }

    static class DetalheAme {
        int transacao_ame_id;
    }

    static class Pais {
        int pais_id;
        String sigla;
        String nome_pais;
        String sigla_alpha_3;
    }

    static class Motivo {
        int codigo_motivo;
        String descricao_motivo;
        @Interno int tipo_motivo;
    }

    static class MensagemErro {
        String codigo;
        String categoria;
        String descricao;
    }

    static class Endereco {
        String cep;
        String logradouro;
        String complemento;
        String bairro;
        String localidade;
        String uf;
        String ibge;
        String gia;
        String unidade;
    }

    static class Solicitacao {
        long codigo_transacao;
        String motivo_solicitacao;
        String data_solicitacao;
    }

    /** Lê o arquivo e completa o que ele deixa implícito (códigos dos pais, nomes, URLs absolutas). */
    static Dados carregar(Path arquivo, String baseUrl) throws IOException {
        Dados d = new Gson().fromJson(Files.readString(arquivo, StandardCharsets.UTF_8), Dados.class);
        d.baseUrl = baseUrl;
        for (Evento e : d.eventos) {
            e.imagem_url = d.url(e.imagem_url);
            for (Ponto p : e.pontos_venda) {
                p.codigo_evento = e.codigo_evento;
                p.imagem_url = d.url(p.imagem_url);
                for (CategoriaExibicao c : p.lista_categorias) {
                    for (Produto pr : c.lista_produtos) {
                        pr.codigo_evento = e.codigo_evento;
                        pr.codigo_ponto = p.codigo_ponto;
                        pr.imagem_url = d.url(pr.imagem_url);
                        pr.thumbnail_url = pr.thumbnail_url == null ? pr.imagem_url : d.url(pr.thumbnail_url);
                        for (Grupo g : pr.lista_grupo_complemento) {
                            for (Complemento co : g.lista_complemento) {
                                co.valor_total = co.valor_unitario;
                            }
                        }
                    }
                }
            }
        }
        for (Voucher v : d.vouchers) {
            Evento e = d.evento(v.codigo_evento);
            v.evento = e.nome;
            v.estabelecimento = v.codigo_ponto == null ? "Todos os estabelecimentos" : d.ponto(e, v.codigo_ponto).nome;
        }
        for (Usuario u : d.usuarios) {
            d.proximoUsuario = Math.max(d.proximoUsuario, u.fenlalin_id + 1);
        }
        for (Cartao c : d.cartoes) {
            d.proximoCartao = Math.max(d.proximoCartao, c.metodo_pagamento_id + 1);
        }
        return d;
    }

    /** Nome de imagem do arquivo → URL servida por este servidor. */
    String url(String nome) {
        return nome == null || nome.startsWith("http") ? nome : baseUrl + "/img/" + nome;
    }

    Evento evento(int codigo) {
        for (Evento e : eventos) {
            if (e.codigo_evento == codigo) {
                return e;
            }
        }
        return null;
    }

    Ponto ponto(Evento e, String codigo) {
        if (e != null) {
            for (Ponto p : e.pontos_venda) {
                if (p.codigo_ponto.equals(codigo)) {
                    return p;
                }
            }
        }
        return null;
    }

    Usuario usuario(int fenlalinId) {
        for (Usuario u : usuarios) {
            if (u.fenlalin_id == fenlalinId) {
                return u;
            }
        }
        return null;
    }

    /** Login = e-mail (sem diferenciar maiúsculas) ou documento (sem máscara). */
    Usuario usuarioPorLogin(String login) {
        if (login == null || login.isBlank()) {
            return null;
        }
        String l = login.trim();
        String doc = documento(l);
        for (Usuario u : usuarios) {
            if (l.equalsIgnoreCase(u.email) || (!doc.isEmpty() && doc.equals(documento(u.documento)))) {
                return u;
            }
        }
        return null;
    }

    static String documento(String doc) {
        return doc == null ? "" : doc.replaceAll("[^0-9A-Za-z]", "").toUpperCase();
    }

    List<Cartao> cartoes(int fenlalinId) {
        List<Cartao> lista = new ArrayList<>();
        for (Cartao c : cartoes) {
            if (c.fenlalin_id == fenlalinId) {
                lista.add(c);
            }
        }
        return lista;
    }

    Cartao cartao(int fenlalinId, int metodoPagamentoId) {
        for (Cartao c : cartoes(fenlalinId)) {
            if (c.metodo_pagamento_id == metodoPagamentoId) {
                return c;
            }
        }
        return null;
    }

    Pedido pedido(long codigoTransacao) {
        for (Pedido p : listaPedidos) {
            if (p.codigo_transacao == codigoTransacao) {
                return p;
            }
        }
        return null;
    }

    Voucher voucher(String codigo) {
        for (Voucher v : vouchers) {
            if (v.codigo_voucher.equalsIgnoreCase(codigo.trim())) {
                return v;
            }
        }
        return null;
    }

    Set<String> tokens(int fenlalinId) {
        return tokens.computeIfAbsent(fenlalinId, k -> new LinkedHashSet<>());
    }
}
