/*
 * Carries one error message entry, made of a code, a category and description text, plus numbered
 * category constants from 1 to 7.
 */
package app.data;

public class ErrorMessage {

    /**
     * The category codes are ints while the categoria field is a String, so comparing them needs a
     * conversion: String.valueOf(CATEGORIA_TOKEN) yields "3".
     */
    public static int CATEGORIA_CARTAO_CREDITO = 1;
    public static int CATEGORIA_ENDERECO = 2;
    public static int CATEGORIA_TOKEN = 3;
    public static int CATEGORIA_USUARIOS = 4;
    public static int CATEGORIA_COFRE = 5;
    public static int CATEGORIA_PAY_PAL = 6;
    public static int CATEGORIA_TRANSACAO = 7;
    public Long mensagemErroId;
    /**
     * codigo is also a String, so it may hold any text and must be compared with equals, not ==.
     */
    public String codigo;
    public String categoria;
    public String descricao;

    public ErrorMessage(Long mensagemErroId, String codigo, String categoria, String descricao) {
        this.mensagemErroId = mensagemErroId;
        this.codigo = codigo;
        this.categoria = categoria;
        this.descricao = descricao;

    }

    public ErrorMessage() {
    }

    public String getCategoria() {
        return categoria;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public Long getMensagemErroId() {
        return mensagemErroId;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setMensagemErroId(Long mensagemErroId) {
        this.mensagemErroId = mensagemErroId;
    }
}
