/*
 * Plain mutable bean for one user profile, with twenty private fields that each have a getter and
 * a setter. It is filled either by the no-argument constructor plus setters or all at once by the
 * positional constructor. No method validates or converts anything, so each value comes back
 * exactly as stored. The card form reads the address getters, getUf and getPais_id to prefill its
 * billing address.
 */
package app.data;

/**
 * Logged-in user's profile, the single row of table PERFIL (see PerfilDao). A row here means the
 * user is logged in.
 */
public class Perfil {

    /**
     * Boxed Long, so it stays null until set, as the no-argument constructor leaves it.
     */
    private Long perfilId;
    /**
     * Primitive int, so it reads 0 when never set; there is no separate unset state.
     */
    private int fenlalin_id;
    private String tipo_documento;
    private String documento;
    private String nome;
    private String sobrenome;
    private String email;
    private String telefone;
    private String sexo;
    private String token_autenticacao;
    /**
     * Kept as text; no date parsing or format check happens here.
     */
    private String data_nascimento;
    /**
     * Boxed Integer that may be null; the card form null-checks it before calling intValue.
     */
    private Integer pais_id;
    /**
     * Together with numero, complemento, cep, bairro and cidade, this is copied as it is into the
     * card form's address fields when its switch is turned on.
     */
    private String logradouro;
    private String numero;
    private String complemento;
    private String cep;
    private String bairro;
    private String cidade;
    /**
     * The card form uses this in two ways: as free text for a foreign document, or looked up in
     * the state list otherwise.
     */
    private String uf;
    private String foto_perfil_id;

    /**
     * Leaves every reference field null and fenlalin_id 0; setters fill it afterwards.
     */
    public Perfil() {
    }

    /**
     * Arguments are positional and most are String, so two swapped values still compile and land
     * in the wrong fields. The order matches the field declarations above.
     */
    public Perfil(Long perfilId, int fenlalin_id, String tipo_documento, String documento, String nome, String sobrenome, String email, String telefone, String sexo, String token_autenticacao, String data_nascimento, Integer pais_id, String logradouro, String numero, String complemento, String cep, String bairro, String cidade, String uf, String foto_perfil_id) {
        this.perfilId = perfilId;
        this.fenlalin_id = fenlalin_id;
        this.tipo_documento = tipo_documento;
        this.documento = documento;
        this.nome = nome;
        this.sobrenome = sobrenome;
        this.email = email;
        this.telefone = telefone;
        this.sexo = sexo;
        this.token_autenticacao = token_autenticacao;
        this.data_nascimento = data_nascimento;
        this.pais_id = pais_id;
        this.logradouro = logradouro;
        this.numero = numero;
        this.complemento = complemento;
        this.cep = cep;
        this.bairro = bairro;
        this.cidade = cidade;
        this.uf = uf;
        this.foto_perfil_id = foto_perfil_id;
    }

    public Long getPerfilId() {
        return perfilId;
    }

    public void setPerfilId(Long perfilId) {
        this.perfilId = perfilId;
    }

    public int getFenlalin_id() {
        return fenlalin_id;
    }

    public void setFenlalin_id(int fenlalin_id) {
        this.fenlalin_id = fenlalin_id;
    }

    public String getTipo_documento() {
        return tipo_documento;
    }

    public void setTipo_documento(String tipo_documento) {
        this.tipo_documento = tipo_documento;
    }

    public String getDocumento() {
        return documento;
    }

    public void setDocumento(String documento) {
        this.documento = documento;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getSobrenome() {
        return sobrenome;
    }

    public void setSobrenome(String sobrenome) {
        this.sobrenome = sobrenome;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public String getSexo() {
        return sexo;
    }

    public void setSexo(String sexo) {
        this.sexo = sexo;
    }

    public String getToken_autenticacao() {
        return token_autenticacao;
    }

    public void setToken_autenticacao(String token_autenticacao) {
        this.token_autenticacao = token_autenticacao;
    }

    public String getData_nascimento() {
        return data_nascimento;
    }

    public void setData_nascimento(String data_nascimento) {
        this.data_nascimento = data_nascimento;
    }

    public Integer getPais_id() {
        return pais_id;
    }

    public void setPais_id(Integer pais_id) {
        this.pais_id = pais_id;
    }

    public String getLogradouro() {
        return logradouro;
    }

    public void setLogradouro(String logradouro) {
        this.logradouro = logradouro;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getComplemento() {
        return complemento;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public String getCidade() {
        return cidade;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public String getFoto_perfil_id() {
        return foto_perfil_id;
    }

    public void setFoto_perfil_id(String foto_perfil_id) {
        this.foto_perfil_id = foto_perfil_id;
    }
}
