package app.network.api;

import r.b_2;
import app.annotations.e_2;
import app.annotations.p_2;

import app.model.Address;

public interface CepApi {

    final String base_url_viacep = "https://viacep.com.br/ws/";

    /**
     * The path placeholder and the parameter name are both "CEP"; keep them equal.
     */
    @e_2("{CEP}/json/")
    b_2<Address> getEnderecoByCEP(@p_2("CEP") String cep);

}
