/*
 * Plain holder for a Long id and a String, readable and writable either through its public fields
 * or through getters and setters that touch the fields directly.
 */
package app.data;

public class ConfigSettings {
    public Long configuracaoId;

    public String telefone_suporte_bravalin;

    /**
     * The no-argument constructor leaves both fields null until a setter or field write fills
     * them.
     */
    public ConfigSettings() {
    }

    public ConfigSettings(Long configuracaoId,
            String telefone_suporte_bravalin) {
        this.configuracaoId = configuracaoId;
        this.telefone_suporte_bravalin = telefone_suporte_bravalin;
    }

    public Long getConfiguracaoId() {
        return this.configuracaoId;
    }

    public String getTelefone_suporte_bravalin() {
        return this.telefone_suporte_bravalin;
    }

    public void setConfiguracaoId(Long configuracaoId) {
        this.configuracaoId = configuracaoId;
    }

    public void setTelefone_suporte_bravalin(String telefone_suporte_bravalin) {
        this.telefone_suporte_bravalin = telefone_suporte_bravalin;
    }

}
