// Stand-in for the backend's account routes (login, sign-up, SMS confirmation, passwords, profile and
// photo, push tokens, FAQ categories, countries) and for the SMS and e-mail senders: a "sent" code or
// password is written to the server log and kept for the test calls on FenlalinServer.
package standin;

import standin.FenlalinServer.Falha;
import standin.FenlalinServer.Requisicao;
import standin.FenlalinServer.Rota;
import standin.FenlalinServer.Topo;

import java.util.Base64;
import java.util.Map;
import java.util.Random;

import static standin.FenlalinServer.mapa;

class ContaHandlers {

    private final FenlalinServer servidor;
    private final Dados dados;
    private final Random random = new Random();
    private int proximaFoto = 1;

    ContaHandlers(FenlalinServer servidor) {
        this.servidor = servidor;
        this.dados = servidor.dados;
    }

    void registrar(Map<String, Rota> rotas) {
        rotas.put("Autenticacao", this::autenticacao);
        rotas.put("Cadastro", this::cadastro);
        rotas.put("ValidaDocumentoExistente", this::validaDocumento);
        rotas.put("AlterarTelefone", this::alterarTelefone);
        rotas.put("ConfirmaCodigoSMS", this::confirmaCodigoSms);
        rotas.put("EnviaCodigoSMSFenlalin", r -> {
            enviarCodigoSms(usuario(r));
            return null;
        });
        rotas.put("EsqueciMinhaSenha", this::esqueciSenha);
        rotas.put("AlterarSenhaLogin", this::alterarSenha);
        rotas.put("AlterarDados", this::alterarDados);
        rotas.put("SalvarFotoPerfil", this::salvarFoto);
        rotas.put("RegistraDispositivoNotificacao", r -> {
            dados.tokens(usuario(r).fenlalin_id).add(token(r));
            return null;
        });
        rotas.put("RemoveDispositivoNotificacao", r -> {
            dados.tokens(usuario(r).fenlalin_id).remove(token(r));
            return null;
        });
        rotas.put("PerguntasFrequentes", r -> mapa("categorias_faq", dados.categorias_faq));
        rotas.put("ListaPaises", r -> dados.paises);
    }

    private Object autenticacao(Requisicao r) {
        String login = r.texto("login");
        String senha = r.texto("senha");
        if (vazio(login) || vazio(senha)) {
            throw new Falha("Informe o login e a senha.");
        }
        Dados.Usuario u = dados.usuarioPorLogin(login);
        if (u == null || !u.senha.equals(senha)) {
            throw new Falha("Login ou senha inválidos.");
        }
        if (!u.confirmado) {
            enviarCodigoSms(u);
            throw new Falha(103, "Cadastro não confirmado. Digite o código enviado por SMS para o seu celular.",
                    mapa("fenlalin_id", u.fenlalin_id, "telefone", u.telefone));
        }
        return u;
    }

    private Object cadastro(Requisicao r) {
        String documento = r.texto("documento");
        String email = r.texto("email");
        String senha = r.texto("senha_login");
        if (vazio(documento) || vazio(email) || vazio(r.texto("nome")) || vazio(r.texto("telefone")) || vazio(senha)) {
            throw new Falha("Preencha todos os campos obrigatórios.");
        }
        if (senha.length() < 6) {
            throw new Falha("A senha deve ter no mínimo 6 caracteres.");
        }
        documentoLivre(documento);
        emailLivre(email.trim(), 0);
        Dados.Usuario u = new Dados.Usuario();
        u.fenlalin_id = dados.proximoUsuario++;
        u.documento = Dados.documento(documento);
        u.tipo_documento = r.texto("tipo_documento");
        u.email = email.trim();
        u.nome = r.texto("nome");
        u.sobrenome = r.texto("sobrenome");
        u.senha = senha;
        u.telefone = r.texto("telefone");
        u.pais_id = r.inteiro("pais_id") > 0 ? r.inteiro("pais_id") : null;
        u.data_nascimento = r.texto("data_nascimento");
        u.sexo = r.texto("sexo");
        dados.usuarios.add(u);
        enviarCodigoSms(u);
        return mapa("fenlalin_id", u.fenlalin_id);
    }

    private Object validaDocumento(Requisicao r) {
        if (vazio(r.texto("documento"))) {
            throw new Falha("Informe o documento.");
        }
        documentoLivre(r.texto("documento"));
        return null;
    }

    private Object alterarTelefone(Requisicao r) {
        Dados.Usuario u = usuario(r);
        String telefone = r.texto("telefone");
        if (vazio(telefone)) {
            throw new Falha("Informe o novo telefone.");
        }
        if (digitos(telefone).equals(digitos(u.telefone))) {
            throw new Falha("O novo telefone deve ser diferente do atual.");
        }
        u.telefone = telefone;
        u.confirmado = false;
        return null;
    }

    private Object confirmaCodigoSms(Requisicao r) {
        Dados.Usuario u = usuario(r);
        String codigo = dados.codigosSms.get(u.fenlalin_id);
        if (codigo == null || !codigo.equals(r.texto("codigo_sms"))) {
            throw new Falha("Código inválido. Confira o código recebido por SMS ou peça um novo.");
        }
        dados.codigosSms.remove(u.fenlalin_id);
        u.confirmado = true;
        return u;
    }

    private Object esqueciSenha(Requisicao r) {
        Dados.Usuario u = dados.usuarioPorLogin(r.texto("login"));
        if (u == null) {
            throw new Falha("Não encontramos cadastro com este e-mail ou documento.");
        }
        u.senha = String.format("%06d", random.nextInt(1_000_000));
        dados.senhasEnviadas.put(u.fenlalin_id, u.senha);
        System.err.println("[standin] e-mail para " + u.email + ": sua nova senha é " + u.senha);
        return null;
    }

    private Object alterarSenha(Requisicao r) {
        Dados.Usuario u = usuario(r);
        if (!u.senha.equals(r.texto("senha_atual"))) {
            throw new Falha("A senha atual não confere.");
        }
        String nova = r.texto("senha_nova");
        if (nova == null || nova.length() < 6) {
            throw new Falha("A nova senha deve ter no mínimo 6 caracteres.");
        }
        u.senha = nova;
        return null;
    }

    /** Só os campos enviados mudam; telefone novo → 103 e nova confirmação por SMS. */
    private Object alterarDados(Requisicao r) {
        Dados.Usuario u = usuario(r);
        if (r.tem("email")) {
            emailLivre(r.texto("email").trim(), u.fenlalin_id);
            u.email = r.texto("email").trim();
        }
        u.nome = r.tem("nome") ? r.texto("nome") : u.nome;
        u.sobrenome = r.tem("sobrenome") ? r.texto("sobrenome") : u.sobrenome;
        u.sexo = r.tem("sexo") ? r.texto("sexo") : u.sexo;
        u.data_nascimento = r.tem("data_nascimento") ? r.texto("data_nascimento") : u.data_nascimento;
        u.cep = r.tem("cep") ? r.texto("cep") : u.cep;
        u.logradouro = r.tem("logradouro") ? r.texto("logradouro") : u.logradouro;
        u.numero = r.tem("numero") ? r.texto("numero") : u.numero;
        u.complemento = r.tem("complemento") ? r.texto("complemento") : u.complemento;
        u.bairro = r.tem("bairro") ? r.texto("bairro") : u.bairro;
        u.cidade = r.tem("cidade") ? r.texto("cidade") : u.cidade;
        u.uf = r.tem("uf") ? r.texto("uf") : u.uf;
        u.pais_id = r.inteiro("pais_id") > 0 ? r.inteiro("pais_id") : u.pais_id;
        if (r.tem("telefone") && !digitos(r.texto("telefone")).equals(digitos(u.telefone))) {
            u.telefone = r.texto("telefone");
            u.confirmado = false;
            enviarCodigoSms(u);
            throw new Falha(103, "Telefone alterado. Confirme o novo número com o código enviado por SMS.", null);
        }
        return null;
    }

    private Object salvarFoto(Requisicao r) {
        Dados.Usuario u = usuario(r);
        byte[] foto;
        try {
            foto = Base64.getMimeDecoder().decode(r.texto("foto_perfil"));
        } catch (RuntimeException e) {
            throw new Falha("Não foi possível ler a foto enviada.");
        }
        if (foto.length == 0) {
            throw new Falha("Não foi possível ler a foto enviada.");
        }
        String id = "F" + u.fenlalin_id + "-" + proximaFoto++;
        dados.fotos.put(id, foto);
        u.foto_perfil_id = id;
        u.foto_perfil_url = servidor.baseUrl() + "/foto/" + id;
        return new Topo(mapa("foto_perfil_id", u.foto_perfil_id, "foto_perfil_url", u.foto_perfil_url));
    }

    /** "Envia" um novo código de 4 dígitos: log do servidor + ultimoCodigoSms. */
    private void enviarCodigoSms(Dados.Usuario u) {
        String codigo = String.format("%04d", random.nextInt(10_000));
        dados.codigosSms.put(u.fenlalin_id, codigo);
        System.err.println("[standin] SMS para " + u.telefone + ": seu código de confirmação é " + codigo);
    }

    private Dados.Usuario usuario(Requisicao r) {
        Dados.Usuario u = dados.usuario(r.inteiro("fenlalin_id"));
        if (u == null) {
            throw new Falha("Usuário não encontrado.");
        }
        return u;
    }

    private void documentoLivre(String documento) {
        for (Dados.Usuario u : dados.usuarios) {
            if (Dados.documento(documento).equals(Dados.documento(u.documento))) {
                throw new Falha("Já existe um cadastro com este documento. Entre com sua senha ou use \"Esqueci minha senha\".");
            }
        }
    }

    private void emailLivre(String email, int dono) {
        for (Dados.Usuario u : dados.usuarios) {
            if (email.equalsIgnoreCase(u.email) && u.fenlalin_id != dono) {
                throw new Falha("Este e-mail já está em uso em outro cadastro.");
            }
        }
    }

    private static String token(Requisicao r) {
        if (vazio(r.texto("token"))) {
            throw new Falha("Token do dispositivo não informado.");
        }
        return r.texto("token");
    }

    static boolean vazio(String s) {
        return s == null || s.isBlank();
    }

    private static String digitos(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }
}
