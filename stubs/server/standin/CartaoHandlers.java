// Stand-in for the backend's saved-card routes (the card vault), the acquirer code, the Braintree client
// token (made by GatewayBraintree) and the Braintree error texts. Only the last four digits and the brand
// of a card are kept; a card added by nonce comes from FenlalinServer.registrarNonce.
package standin;

import standin.FenlalinServer.Falha;
import standin.FenlalinServer.Requisicao;
import standin.FenlalinServer.Rota;

import java.time.YearMonth;
import java.util.List;
import java.util.Map;

import static standin.FenlalinServer.mapa;

class CartaoHandlers {

    /** Prefixos → bandeira (códigos de app.util.CardBrand); os mais específicos primeiro. */
    private static final Object[][] BANDEIRAS = {
            {"606282|3841", 4, "Hipercard"},
            {"401178|401179|431274|438935|451416|457393|457631|457632|504175|506699|5067|509|627780|636297|636368|650|6516|6550", 2, "Elo"},
            {"34|37", 3, "Amex"},
            {"300|301|302|303|304|305|36|38", 9, "Diners"},
            {"6011|65", 5, "Discover"},
            {"35", 10, "JCB"},
            {"4", 8, "Visa"},
            {"5[1-5]|222[1-9]|22[3-9]|2[3-6]|27[01]|2720", 6, "Master"},
    };

    private final FenlalinServer servidor;
    private final Dados dados;

    CartaoHandlers(FenlalinServer servidor) {
        this.servidor = servidor;
        this.dados = servidor.dados;
    }

    void registrar(Map<String, Rota> rotas) {
        rotas.put("ObterCodigoAdquirente", r -> mapa("codigo_adquirente", dados.codigo_adquirente));
        rotas.put("ObterTokenClienteBraintree", r -> mapa("token", servidor.tokenClienteBraintree()));
        rotas.put("MensagensErroBraintree", r -> {
            List<Long> categorias = r.numeros("lista_categoria");
            return dados.mensagens_erro_braintree.stream()
                    .filter(m -> categorias.contains(Long.valueOf(m.categoria))).toList();
        });
        rotas.put("ListarMetodoPagamento", r -> mapa("metodos_pagamento", dados.cartoes(usuario(r))));
        rotas.put("MetodoPagamentoPadrao", r -> dados.cartoes(usuario(r)).stream()
                .filter(c -> c.bit_default_card).findFirst().orElse(null));
        rotas.put("DadosMetodoPagamento", this::cartao);
        rotas.put("DefinirMetodoPagamentoPadrao", r -> {
            tornarPadrao(cartao(r));
            return null;
        });
        rotas.put("ExcluirMetodoPagamento", r -> {
            dados.cartoes.remove(cartao(r));
            return null;
        });
        rotas.put("IncluirMetodoPagamento", this::incluir);
        rotas.put("AlterarMetodoPagamento", this::alterar);
    }

    /** {prefixos, código, nome} da bandeira do número, ou null. */
    static Object[] bandeira(String numero) {
        for (Object[] b : BANDEIRAS) {
            if (numero.matches("(" + b[0] + ").*")) {
                return b;
            }
        }
        return null;
    }

    private Object incluir(Requisicao r) {
        int fenlalinId = usuario(r);
        String numero;
        if (!ContaHandlers.vazio(r.texto("codigo_nonce"))) {
            numero = dados.nonces.get(r.texto("codigo_nonce"));
            if (numero == null) {
                throw new Falha("Cartão não reconhecido pelo gateway de pagamento. Tente novamente.");
            }
        } else {
            numero = r.texto("numero_cartao") == null ? "" : r.texto("numero_cartao").replaceAll("\\D", "");
        }
        if (numero.length() < 13 || numero.length() > 19) {
            throw new Falha("Número do cartão inválido.");
        }
        Dados.Cartao c = new Dados.Cartao();
        c.fenlalin_id = fenlalinId;
        c.ultimos_digitos = numero.substring(numero.length() - 4);
        Object[] b = bandeira(numero);
        c.codigo_bandeira = b == null ? 99 : (int) b[1];
        c.nome_bandeira = b == null ? "Desconhecida" : (String) b[2];
        preencher(c, r);
        c.metodo_pagamento_id = dados.proximoCartao++;
        boolean primeiro = dados.cartoes(fenlalinId).isEmpty();
        dados.cartoes.add(c);
        if (r.bool("bit_default_card") || primeiro) {
            tornarPadrao(c);
        }
        return null;
    }

    private Object alterar(Requisicao r) {
        Dados.Cartao c = cartao(r);
        preencher(c, r);
        if (r.bool("bit_default_card")) {
            tornarPadrao(c);
        }
        return null;
    }

    private static void preencher(Dados.Cartao c, Requisicao r) {
        String vencimento = r.texto("vencimento");
        if (ContaHandlers.vazio(r.texto("nome_titular"))) {
            throw new Falha("Informe o nome impresso no cartão.");
        }
        if (vencimento == null || !vencimento.matches("(0[1-9]|1[0-2])\\d\\d")
                || YearMonth.of(2000 + Integer.parseInt(vencimento.substring(2)), Integer.parseInt(vencimento.substring(0, 2)))
                .isBefore(YearMonth.now())) {
            throw new Falha("Data de vencimento inválida.");
        }
        c.nome_titular = r.texto("nome_titular");
        c.vencimento = vencimento;
        c.cpf_titular = r.texto("cpf_titular");
        c.cep = r.texto("cep");
        c.logradouro = r.texto("logradouro");
        c.numero = r.texto("numero");
        c.complemento = r.texto("complemento");
        c.bairro = r.texto("bairro");
        c.cidade = r.texto("cidade");
        c.uf = r.texto("uf");
        c.pais_id = r.inteiro("pais_id") > 0 ? r.inteiro("pais_id") : null;
    }

    private void tornarPadrao(Dados.Cartao padrao) {
        for (Dados.Cartao c : dados.cartoes(padrao.fenlalin_id)) {
            c.bit_default_card = c == padrao;
        }
    }

    private Dados.Cartao cartao(Requisicao r) {
        Dados.Cartao c = dados.cartao(usuario(r), r.inteiro("metodo_pagamento_id"));
        if (c == null) {
            throw new Falha("Cartão não encontrado.");
        }
        return c;
    }

    private int usuario(Requisicao r) {
        if (dados.usuario(r.inteiro("fenlalin_id")) == null) {
            throw new Falha("Usuário não encontrado.");
        }
        return r.inteiro("fenlalin_id");
    }
}
