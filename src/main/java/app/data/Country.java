/*
 * Plain holder for one country record, with public fields that callers may read directly or
 * through the getter and setter pairs, and no validation or derived values. The no-arg constructor
 * leaves paisFenlalinId, sigla, nome_pais and sigla_alpha_3 null and pais_id at 0, while the
 * five-argument constructor fills every field.
 */
package app.data;

public class Country {

    /**
     * This is a boxed Long, so unlike the int pais_id it can be null, and that is its value on a
     * no-arg instance until setPaisFenlalinId runs.
     */
    public Long paisFenlalinId;
    public int pais_id;
    public String sigla;
    public String nome_pais;

    public String getSigla_alpha_3() {
        return sigla_alpha_3;
    }

    public void setSigla_alpha_3(String sigla_alpha_3) {
        this.sigla_alpha_3 = sigla_alpha_3;
    }

    public String sigla_alpha_3;

    public Country(Long paisFenlalinId, int pais_id, String sigla, String nome_pais, String sigla_alpha_3) {
        this.paisFenlalinId = paisFenlalinId;
        this.pais_id = pais_id;
        this.sigla = sigla;
        this.nome_pais = nome_pais;
        this.sigla_alpha_3 = sigla_alpha_3;
    }

    public Country() {
    }

    public String getNome_pais() {
        return nome_pais;
    }

    public Long getPaisFenlalinId() {
        return paisFenlalinId;
    }

    public int getPais_id() {
        return pais_id;
    }

    public String getSigla() {
        return sigla;
    }

    public void setNome_pais(String nome_pais) {
        this.nome_pais = nome_pais;
    }

    public void setPaisFenlalinId(Long paisFenlalinId) {
        this.paisFenlalinId = paisFenlalinId;
    }

    public void setPais_id(int pais_id) {
        this.pais_id = pais_id;
    }

    public void setSigla(String sigla) {
        this.sigla = sigla;
    }
}
