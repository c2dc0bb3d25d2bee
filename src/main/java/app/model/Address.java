/*
 * Plain data holder for an address with nine string fields and no logic or validation.
 */
package app.model;

public class Address {
    public String cep;
    public String logradouro;
    public String complemento;
    public String bairro;
    public String localidade;
    public String uf;
    public String ibge;
    public String gia;
    public String unidade;

}
