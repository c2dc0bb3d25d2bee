/*
 * Plain mutable record holding an id, an event code, a nullable client-data code, text fields and
 * image data both as a byte array and as a URL string, exposed as public fields and through
 * getters and setters.
 */
package app.data;

public class EventoGaleria {

    /**
     * Boxed, so it can be null when never assigned, unlike codigo_evento, which is a primitive and
     * reads as 0 until set.
     */
    public Long eventoGaleriaId;
    public int codigo_evento;
    public String nome;
    public String data;
    public String uf;
    public String cidade;
    public String pais;
    public byte[] imagem_byte;
    public String imagem_url;
    public Integer codigo_cliente_data;

    public EventoGaleria() {}

    /**
     * Parameter order differs from field order: codigo_cliente_data comes third, before nome.
     * Positional callers must follow this signature rather than the field list, or values of
     * compatible types such as the Strings land in the wrong fields.
     */
    public EventoGaleria(Long eventoGaleriaId, int codigo_evento, Integer codigo_cliente_data, String nome, String data, String uf, String cidade, String pais, byte[] imagem_byte, String imagem_url) {
        this.eventoGaleriaId = eventoGaleriaId;
        this.codigo_evento = codigo_evento;
        this.codigo_cliente_data = codigo_cliente_data;
        this.nome = nome;
        this.data = data;
        this.uf = uf;
        this.cidade = cidade;
        this.pais = pais;
        this.imagem_byte = imagem_byte;
        this.imagem_url = imagem_url;
    }

    public String getCidade() {
        return cidade;
    }

    public Integer getCodigo_cliente_data() {
        return codigo_cliente_data;
    }

    public int getCodigo_evento() {
        return codigo_evento;
    }

    public String getData() {
        return data;
    }

    public Long getEventoGaleriaId() {
        return eventoGaleriaId;
    }

    public byte[] getImagem_byte() {
        return imagem_byte;
    }

    public String getImagem_url() {
        return imagem_url;
    }

    public String getNome() {
        return nome;
    }

    public String getPais() {
        return pais;
    }

    public String getUf() {
        return uf;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    public void setCodigo_cliente_data(Integer codigo_cliente_data) {
        this.codigo_cliente_data = codigo_cliente_data;
    }

    public void setCodigo_evento(int codigo_evento) {
        this.codigo_evento = codigo_evento;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setEventoGaleriaId(Long eventoGaleriaId) {
        this.eventoGaleriaId = eventoGaleriaId;
    }

    /**
     * The array is stored as given, not copied, so later changes the caller makes to it show
     * through this object and through getImagem_byte().
     */
    public void setImagem_byte(byte[] imagem_byte) {
        this.imagem_byte = imagem_byte;
    }

    public void setImagem_url(String imagem_url) {
        this.imagem_url = imagem_url;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }
}
