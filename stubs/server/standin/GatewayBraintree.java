// Stand-in for the Braintree gateway as the served Braintree Android SDK (3.14.2) talks to it: the client token
// handed out by ObterTokenClienteBraintree names this server as configUrl, and the SDK then asks only for
// the configuration (GET /braintree/configuration) and, to tokenize a card, the GraphQL mutation
// TokenizeCreditCard (POST /braintree/graphql). The card is checked as the gateway does (length, Luhn,
// expiry month/year, CVV, postal code); a refusal lists its legacy error codes, an accepted card gets a
// nonce that IncluirMetodoPagamento later turns back into the card. Kount is off, so device data needs no
// request. Tokenizing charges nothing: payments stay with the billing rules of PedidoHandlers.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Year;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Hands out client tokens whose fingerprints are kept in digitais. Configuration and GraphQL calls
 * pass only with one of those fingerprints. A card that passes the checks is mapped to a fresh
 * nonce through registrarNonce.
 */
class GatewayBraintree {

    private final FenlalinServer servidor;
    private final String base;
    /** authorizationFingerprint de cada token de cliente entregue. */
    private final Set<String> digitais = new HashSet<>();

    GatewayBraintree(FenlalinServer servidor, String baseUrl) {
        this.servidor = servidor;
        this.base = baseUrl + "/braintree";
    }

    void registrar(HttpServer http) {
        http.createContext("/braintree/configuration", this::configuracao);
        http.createContext("/braintree/graphql", this::graphql);
    }

    /** Token de cliente: JSON em Base64 com a URL de configuração deste servidor e uma digital nova. */
    synchronized String novoTokenCliente() {
        String digital = UUID.randomUUID().toString().replace("-", "");
        digitais.add(digital);
        JsonObject token = new JsonObject();
        token.addProperty("version", 2);
        token.addProperty("configUrl", base + "/configuration");
        token.addProperty("authorizationFingerprint", digital);
        token.addProperty("environment", "development");
        token.addProperty("merchantId", "standin");
        return Base64.getEncoder().encodeToString(token.toString().getBytes(StandardCharsets.UTF_8));
    }

    private synchronized boolean autorizado(String digital) {
        return digital != null && digitais.contains(digital);
    }

    private void configuracao(HttpExchange t) throws IOException {
        String query = t.getRequestURI().getQuery() == null ? "" : t.getRequestURI().getQuery();
        String digital = null;
        for (String par : query.split("&")) {
            if (par.startsWith("authorizationFingerprint=")) {
                digital = par.substring(par.indexOf('=') + 1);
            }
        }
        if (!"GET".equals(t.getRequestMethod()) || !autorizado(digital)) {
            responder(t, 401, "{\"error\":{\"message\":\"Authorization fingerprint is invalid\"}}");
            return;
        }
        JsonObject graphQL = new JsonObject();
        graphQL.addProperty("url", base + "/graphql");
        graphQL.add("features", lista("tokenize_credit_cards"));
        JsonObject cartoes = new JsonObject();
        cartoes.add("supportedCardTypes", lista("Visa", "MasterCard", "American Express", "Discover", "JCB", "Diners", "Elo", "Hipercard"));
        cartoes.addProperty("collectDeviceData", false);
        JsonObject kount = new JsonObject();
        kount.addProperty("kountMerchantId", "");
        // The configuration is fixed for every merchant, with PayPal and 3-D Secure off and no
        // Kount merchant. The real gateway builds it from the merchant's account settings.
        JsonObject config = new JsonObject();
        config.addProperty("clientApiUrl", base + "/client_api");
        config.addProperty("environment", "development");
        config.addProperty("merchantId", "standin");
        config.add("challenges", lista("cvv"));
        config.add("graphQL", graphQL);
        config.add("creditCards", cartoes);
        config.add("kount", kount);
        config.addProperty("paypalEnabled", false);
        config.addProperty("threeDSecureEnabled", false);
        responder(t, 200, config.toString());
    }

    private void graphql(HttpExchange t) throws IOException {
        String autorizacao = t.getRequestHeaders().getFirst("Authorization");
        JsonObject corpo = JsonParser.parseString(new String(t.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        if (!"POST".equals(t.getRequestMethod()) || autorizacao == null || !autorizado(autorizacao.replaceFirst("^Bearer ", ""))) {
            responder(t, 200, erros(List.of(erro("50000", "Authorization fingerprint is invalid", "authorization"))).toString());
            return;
        }
        // Only TokenizeCreditCard is answered. Any other operation of the gateway's GraphQL API,
        // which the real service supports, gets a not_supported error here.
        if (!"TokenizeCreditCard".equals(texto(corpo, "operationName"))) {
            responder(t, 200, erros(List.of(erro("", "Operation not supported by this gateway", "not_supported"))).toString());
            return;
        }
        JsonObject cartao = corpo.getAsJsonObject("variables").getAsJsonObject("input").getAsJsonObject("creditCard");
        String numero = texto(cartao, "number");
        String mes = texto(cartao, "expirationMonth");
        String ano = texto(cartao, "expirationYear");
        String cvv = texto(cartao, "cvv");
        JsonObject endereco = cartao.has("billingAddress") ? cartao.getAsJsonObject("billingAddress") : new JsonObject();
        String cep = texto(endereco, "postalCode");

        Object[] bandeira = numero == null ? null : CartaoHandlers.bandeira(numero);
        List<JsonObject> recusas = new ArrayList<>();
        if (numero == null || numero.isEmpty()) {
            recusas.add(erro("81714", "Credit card number is required.", "number"));
        } else if (!numero.matches("\\d{12,19}")) {
            recusas.add(erro("81716", "Credit card number must be 12-19 digits.", "number"));
        } else if (!luhn(numero)) {
            recusas.add(erro("81715", "Credit card number is invalid.", "number"));
        }
        if (mes == null || mes.isEmpty()) {
            recusas.add(erro("81709", "Expiration date is required.", "expirationMonth"));
        } else if (!mes.matches("0?[1-9]|1[0-2]")) {
            recusas.add(erro("81712", "Expiration month is invalid.", "expirationMonth"));
        }
        int anoAtual = Year.now().getValue();
        if (ano != null && !ano.isEmpty() && (!ano.matches("\\d{4}") || Integer.parseInt(ano) < anoAtual || Integer.parseInt(ano) > anoAtual + 20)) {
            recusas.add(erro("81713", "Expiration year is invalid.", "expirationYear"));
        }
        if (cvv == null || cvv.isEmpty()) {
            recusas.add(erro("81706", "CVV is required.", "cvv"));
        } else if (!cvv.matches(bandeira != null && "Amex".equals(bandeira[2]) ? "\\d{4}" : "\\d{3}")) {
            recusas.add(erro("81707", "CVV must be 4 digits for American Express and 3 digits for other card types.", "cvv"));
        }
        if (cep != null && !cep.matches("[A-Za-z0-9 -]*")) {
            recusas.add(erro("81813", "Postal code can only contain letters, numbers, spaces, and hyphens.", "billingAddress", "postalCode"));
        }
        if (!recusas.isEmpty()) {
            responder(t, 200, erros(recusas).toString());
            return;
        }

        String nonce = "tokencc_sa_" + UUID.randomUUID().toString().replace("-", "");
        servidor.registrarNonce(nonce, numero);
        JsonObject dadosCartao = new JsonObject();
        dadosCartao.addProperty("bin", numero.substring(0, 6));
        dadosCartao.addProperty("brand", bandeira == null ? "UNKNOWN" : ((String) bandeira[2]).toUpperCase());
        dadosCartao.addProperty("last4", numero.substring(numero.length() - 4));
        dadosCartao.addProperty("expirationMonth", mes);
        dadosCartao.addProperty("expirationYear", ano);
        dadosCartao.addProperty("cardholderName", texto(cartao, "cardholderName"));
        dadosCartao.add("binData", null);
        JsonObject tokenizacao = new JsonObject();
        tokenizacao.addProperty("token", nonce);
        tokenizacao.add("creditCard", dadosCartao);
        JsonObject dados = new JsonObject();
        dados.add("tokenizeCreditCard", tokenizacao);
        JsonObject resposta = new JsonObject();
        resposta.add("data", dados);
        resposta.add("extensions", extensoes());
        responder(t, 200, resposta.toString());
    }

    private static boolean luhn(String numero) {
        int soma = 0;
        for (int i = 0; i < numero.length(); i++) {
            int d = numero.charAt(numero.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            soma += d;
        }
        return soma % 10 == 0;
    }

    /** Um erro de validação no formato do GraphQL do gateway (errorType user_error, legacyCode). */
    private static JsonObject erro(String codigo, String mensagem, String... campo) {
        JsonArray caminho = lista("input", "creditCard");
        for (String c : campo) {
            caminho.add(c);
        }
        JsonObject extensoes = new JsonObject();
        extensoes.addProperty("errorType", "user_error");
        extensoes.addProperty("errorClass", "VALIDATION");
        extensoes.addProperty("legacyCode", codigo);
        extensoes.add("inputPath", caminho);
        JsonObject erro = new JsonObject();
        erro.addProperty("message", mensagem);
        erro.add("extensions", extensoes);
        erro.add("path", lista("tokenizeCreditCard"));
        return erro;
    }

    private static JsonObject erros(List<JsonObject> lista) {
        JsonObject dados = new JsonObject();
        dados.add("tokenizeCreditCard", null);
        JsonArray erros = new JsonArray();
        lista.forEach(erros::add);
        JsonObject resposta = new JsonObject();
        resposta.add("data", dados);
        resposta.add("errors", erros);
        resposta.add("extensions", extensoes());
        return resposta;
    }

    private static JsonObject extensoes() {
        JsonObject extensoes = new JsonObject();
        extensoes.addProperty("requestId", UUID.randomUUID().toString());
        return extensoes;
    }

    private static JsonArray lista(String... itens) {
        JsonArray array = new JsonArray();
        for (String item : itens) {
            array.add(item);
        }
        return array;
    }

    private static String texto(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static void responder(HttpExchange t, int status, String corpo) throws IOException {
        byte[] bytes = corpo.getBytes(StandardCharsets.UTF_8);
        System.err.println("[standin] " + t.getRequestMethod() + " " + t.getRequestURI().getPath() + " -> " + status);
        t.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        t.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = t.getResponseBody()) {
            out.write(bytes);
        }
    }
}
