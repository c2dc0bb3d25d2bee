/*
 * Retrofit lookup by CEP: with base_url_viacep as base, cep 12345678 requests 12345678/json/ under
 * it.
 */
package app.network.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

import app.model.Address;

public interface CepApi {

    final String base_url_viacep = "https://viacep.com.br/ws/";

    @GET("{CEP}/json/")
    Call<Address> getEnderecoByCEP(@Path("CEP") String cep);

}
