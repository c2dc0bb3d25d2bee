package app.registration;

import api.base.BaseRequest;

public class RegistrationRequest
        extends BaseRequest
{

    public String data_nascimento;

    public String documento;

    public String email;

    public String nome;

    /**
     * This is a primitive int, so an unset country reads as 0, never null.
     */
    public int pais_id;

    public String senha_login;

    public String sexo;

    public String sobrenome;

    public String telefone;

    public String tipo_documento;

}
