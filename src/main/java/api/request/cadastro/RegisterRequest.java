/*
 * Registration request body: personal details, phone, email, birth date, address fields and a
 * country id, sent along with the platform and version fields inherited from BaseRequest.
 */
package api.request.cadastro;

import api.base.BaseRequest;

public class RegisterRequest extends BaseRequest {

    public int fenlalin_id;
    public String nome;
    public String sobrenome;
    public String telefone;
    public String email;
    public String sexo;
    public String data_nascimento;
    public String cep;
    public String logradouro;
    public String numero;
    public String complemento;
    public String bairro;
    public String cidade;
    public String uf;
    public int pais_id;
}
