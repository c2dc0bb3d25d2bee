// Stand-in for the app's backend (FenlalinApi, POST /Fenlalin/<Path>) and for ViaCEP (GET /{cep}/json/).
// HTTP frame, dispatch, version check, placeholder images and profile photos, and the calls that only a
// test may make (SMS codes and e-mailed passwords read back, card payments approved, AME orders confirmed).
// Pure JDK com.sun.net.httpserver + Gson; state lives in memory (Dados), seeded from stubs/server/dados.json.
package standin;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Routes each POST under /Fenlalin/ to the Rota named by the last path segment and rejects a
 * versao_aplicacao below versao_minima with 105. It wraps the handler's result, or a Falha, in
 * ret_code, error_message and data. Each call, and each test call below, runs under the lock on
 * dados.
 */
public class FenlalinServer {

    /** Uma rota do backend: recebe o corpo da requisição e devolve o conteúdo de data. */
    interface Rota {
        Object atender(Requisicao r);
    }

    /** Resposta cujos campos ficam no topo, e não em data (SalvarFotoPerfil). */
    record Topo(Map<String, Object> campos) {
    }

    /** Erro de negócio: vira {ret_code, error_message, data}. */
    static class Falha extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int retCode;
        final transient Object data;

        Falha(int retCode, String mensagem, Object data) {
            super(mensagem);
            this.retCode = retCode;
            this.data = data;
        }

        Falha(String mensagem) {
            this(1, mensagem, null);
        }
    }

    /** Leitura tolerante do corpo JSON (campos ausentes ou nulos dão o valor vazio). */
    static class Requisicao {
        final JsonObject json;

        Requisicao(JsonObject json) {
            this.json = json == null ? new JsonObject() : json;
        }

        boolean tem(String k) {
            return json.has(k) && !json.get(k).isJsonNull();
        }

        String texto(String k) {
            return tem(k) ? json.get(k).getAsString() : null;
        }

        int inteiro(String k) {
            return tem(k) ? json.get(k).getAsInt() : 0;
        }

        long longo(String k) {
            return tem(k) ? json.get(k).getAsLong() : 0L;
        }

        boolean bool(String k) {
            return tem(k) && json.get(k).getAsBoolean();
        }

        List<Requisicao> lista(String k) {
            List<Requisicao> itens = new ArrayList<>();
            if (tem(k)) {
                for (JsonElement e : json.getAsJsonArray(k)) {
                    itens.add(new Requisicao(e.isJsonObject() ? e.getAsJsonObject() : null));
                }
            }
            return itens;
        }

        List<Long> numeros(String k) {
            List<Long> itens = new ArrayList<>();
            if (tem(k)) {
                for (JsonElement e : json.getAsJsonArray(k)) {
                    itens.add(e.getAsLong());
                }
            }
            return itens;
        }
    }

    static final String DIR_PADRAO = "stubs/server";

    /** Serializa as respostas: nulos explícitos, campos @Interno fora. */
    final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping()
            .addSerializationExclusionStrategy(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    return f.getAnnotation(Dados.Interno.class) != null;
                }

                @Override
                public boolean shouldSkipClass(Class<?> c) {
                    return false;
                }
            }).create();

    final Path dir;
    final Dados dados;
    final Map<String, Rota> rotas = new HashMap<>();
    private final HttpServer http;
    private final GatewayBraintree gateway;
    private final ExecutorService executor;
    private final String baseUrl;

    private FenlalinServer(int port) throws IOException {
        dir = Paths.get(System.getProperty("standin.dir", DIR_PADRAO));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        dados = Dados.carregar(dir.resolve("dados.json"), baseUrl);
        gateway = new GatewayBraintree(this, baseUrl);

        new ContaHandlers(this).registrar(rotas);
        new EventoHandlers(this).registrar(rotas);
        PedidoHandlers pedidos = new PedidoHandlers(this);
        pedidos.registrar(rotas);
        pedidos.semearPedidos();
        new CartaoHandlers(this).registrar(rotas);

        http.createContext("/Fenlalin/", this::backend);
        http.createContext("/img/", t -> arquivo(t, dir.resolve("img").resolve(ultimo(t))));
        http.createContext("/foto/", this::foto);
        http.createContext("/", this::viaCep);
        registrarGateway(http);
        executor = Executors.newCachedThreadPool(r -> {
            Thread th = new Thread(r, "standin");
            th.setDaemon(true);
            return th;
        });
        http.setExecutor(executor);
    }

    /**
     * Rotas do gateway de cartão (Braintree SDK: configuração e tokenização → nonce; ver GatewayBraintree).
     * A tokenização chama registrarNonce para que IncluirMetodoPagamento ache o cartão.
     */
    void registrarGateway(HttpServer http) {
        gateway.registrar(http);
    }

    /** Token de cliente entregue por ObterTokenClienteBraintree: aponta o SDK para este servidor. */
    String tokenClienteBraintree() {
        return gateway.novoTokenCliente();
    }

    /** Sobe o servidor em 127.0.0.1 (porta 0 = qualquer livre) e aponta api.url / viacep.url para ele. */
    public static FenlalinServer start(int port) {
        try {
            FenlalinServer s = new FenlalinServer(port);
            s.http.start();
            System.setProperty("api.url", s.baseUrl);
            System.setProperty("viacep.url", s.baseUrl + "/ws/");
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in não subiu: " + e.getMessage(), e);
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        FenlalinServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }

    // ---- chamadas de teste (nenhuma rota HTTP chega aqui) ----

    /** Último código SMS "enviado" ao usuário, ou null. */
    public String ultimoCodigoSms(int fenlalinId) {
        synchronized (dados) {
            return dados.codigosSms.get(fenlalinId);
        }
    }

    /** Última senha "enviada por e-mail" ao usuário do login (e-mail ou documento), ou null. */
    public String ultimaSenhaEnviada(String login) {
        synchronized (dados) {
            Dados.Usuario u = dados.usuarioPorLogin(login);
            return u == null ? null : dados.senhasEnviadas.get(u.fenlalin_id);
        }
    }

    /** Tokens de notificação registrados pelo usuário. */
    public List<String> tokensNotificacao(int fenlalinId) {
        synchronized (dados) {
            return new ArrayList<>(dados.tokens.getOrDefault(fenlalinId, new java.util.LinkedHashSet<>()));
        }
    }

    /** A operadora do cartão passa a aprovar (true) ou recusar (false, o padrão) os pagamentos com cartão. */
    public void aprovarPagamentosCartao(boolean aprovar) {
        synchronized (dados) {
            dados.cartaoAprovado = aprovar;
        }
    }

    /** A carteira AME confirma o pagamento do pedido (codigo_status 2). */
    public void confirmarPedidoAme(int codigoTransacao) {
        synchronized (dados) {
            Dados.Pedido p = dados.pedido(codigoTransacao);
            if (p == null || p.codigo_status_ame == 0) {
                throw new IllegalArgumentException("pedido AME inexistente: " + codigoTransacao);
            }
            PedidoHandlers.confirmarAme(p);
        }
    }

    /** Versão mínima do aplicativo (versao_aplicacao abaixo dela recebe 105). */
    public void setVersaoMinima(int versao) {
        synchronized (dados) {
            dados.versao_minima = versao;
        }
    }

    /** Adquirente dos cartões (8 usa o SDK do gateway; os demais pedem o CVV). */
    public void setCodigoAdquirente(int codigo) {
        synchronized (dados) {
            dados.codigo_adquirente = codigo;
        }
    }

    /** CVV que a operadora recebeu com o pagamento do pedido, ou null. */
    public String codigoSegurancaDoPedido(long codigoTransacao) {
        synchronized (dados) {
            Dados.Pedido p = dados.pedido(codigoTransacao);
            return p == null ? null : p.codigo_seguranca;
        }
    }

    /** Gancho do gateway: o nonce gerado na tokenização corresponde a este número de cartão. */
    public void registrarNonce(String nonce, String numeroCartao) {
        synchronized (dados) {
            dados.nonces.put(nonce, numeroCartao);
        }
    }

    // ---- HTTP ----

    private void backend(HttpExchange t) throws IOException {
        String rota = ultimo(t);
        Rota handler = rotas.get(rota);
        if (handler == null || !"POST".equals(t.getRequestMethod())) {
            log(t, "404");
            responder(t, 404, "text/plain", "rota desconhecida".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject resposta = new JsonObject();
        try {
            JsonElement corpo = JsonParser.parseString(new String(t.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Requisicao r = new Requisicao(corpo.isJsonObject() ? corpo.getAsJsonObject() : null);
            synchronized (dados) {
                if (r.inteiro("versao_aplicacao") < dados.versao_minima) {
                    throw new Falha(105, "Esta versão do aplicativo não é mais suportada. Atualize o aplicativo na loja para continuar.", null);
                }
                Object data = handler.atender(r);
                resposta.addProperty("ret_code", 0);
                resposta.add("error_message", null);
                if (data instanceof Topo topo) {
                    topo.campos().forEach((k, v) -> resposta.add(k, gson.toJsonTree(v)));
                } else {
                    resposta.add("data", gson.toJsonTree(data));
                }
            }
        } catch (Falha f) {
            resposta.addProperty("ret_code", f.retCode);
            resposta.addProperty("error_message", f.getMessage());
            resposta.add("data", gson.toJsonTree(f.data));
        } catch (RuntimeException e) {
            resposta.addProperty("ret_code", 1);
            resposta.addProperty("error_message", "Requisição inválida.");
            resposta.add("data", null);
            System.err.println("[standin] requisição inválida: " + e);
        }
        log(t, resposta.get("ret_code").getAsString());
        responder(t, 200, "application/json; charset=utf-8", gson.toJson(resposta).getBytes(StandardCharsets.UTF_8));
    }

    /** ViaCEP: GET /{cep}/json/ (ou /ws/{cep}/json/). */
    private void viaCep(HttpExchange t) throws IOException {
        // Only the CEPs seeded into dados.ceps are known, and only the json format is answered.
        // The public ViaCEP covers every Brazilian CEP and also serves other formats such as xml.
        String[] partes = t.getRequestURI().getPath().replaceFirst("^/ws/", "/").split("/");
        if (partes.length != 3 || !"json".equals(partes[2])) {
            log(t, "404");
            responder(t, 404, "text/plain", new byte[0]);
            return;
        }
        if (!partes[1].matches("\\d{8}")) {
            log(t, "400");
            responder(t, 400, "text/plain", new byte[0]);
            return;
        }
        Object endereco;
        synchronized (dados) {
            endereco = dados.ceps.get(partes[1]);
        }
        JsonElement corpo = endereco != null ? gson.toJsonTree(endereco) : JsonParser.parseString("{\"erro\": true}");
        log(t, endereco != null ? "200" : "erro");
        responder(t, 200, "application/json; charset=utf-8", gson.toJson(corpo).getBytes(StandardCharsets.UTF_8));
    }

    private void foto(HttpExchange t) throws IOException {
        byte[] bytes;
        synchronized (dados) {
            bytes = dados.fotos.get(ultimo(t));
        }
        log(t, bytes == null ? "404" : "200");
        responder(t, bytes == null ? 404 : 200, "image/jpeg", bytes == null ? new byte[0] : bytes);
    }

    private void arquivo(HttpExchange t, Path arquivo) throws IOException {
        boolean existe = Files.isRegularFile(arquivo);
        log(t, existe ? "200" : "404");
        responder(t, existe ? 200 : 404, "image/png", existe ? Files.readAllBytes(arquivo) : new byte[0]);
    }

    private static String ultimo(HttpExchange t) {
        String path = t.getRequestURI().getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static void responder(HttpExchange t, int status, String tipo, byte[] corpo) throws IOException {
        try (InputStream in = t.getRequestBody(); OutputStream out = t.getResponseBody()) {
            in.readAllBytes();
            t.getResponseHeaders().set("Content-Type", tipo);
            t.sendResponseHeaders(status, corpo.length == 0 ? -1 : corpo.length);
            if (corpo.length > 0) {
                out.write(corpo);
            }
        }
    }

    private static void log(HttpExchange t, String resultado) {
        System.err.println("[standin] " + t.getRequestMethod() + " " + t.getRequestURI().getPath() + " -> " + resultado);
    }

    /** Mapa com ordem e valores nulos permitidos, para os dados montados na hora. */
    static Map<String, Object> mapa(Object... chavesValores) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < chavesValores.length; i += 2) {
            m.put((String) chavesValores[i], chavesValores[i + 1]);
        }
        return m;
    }
}
