/*
 * Plain data holder for a user's profile: personal and contact fields, an authentication token,
 * photo URL and id, and address parts, all strings except two ids.
 */
package app.model;

public class UserProfile {
    public int fenlalin_id;
    public String nome;
    public String sobrenome;
    public String documento;
    public String tipo_documento;
    public String sexo;
    public String email;
    public String telefone;
    public String foto_perfil_url;
    public String foto_perfil_id;
    public String data_nascimento;
    public String token_autenticacao;
    public String logradouro;
    public String numero;
    public String complemento;
    public String bairro;
    public String cidade;
    public String uf;
    public String cep;

    /**
     * Boxed Integer, so unlike fenlalin_id it can be null when unset.
     */
    public Integer pais_id;

}
