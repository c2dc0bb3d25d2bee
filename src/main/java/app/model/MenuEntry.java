/*
 * One menu entry: a title, an icon resource id and a tela code.
 */
package app.model;

public class MenuEntry {
    public static final int PAGAMENTO = 0;
    public static final  int VOUCHER = 1;
    public static final  int ENDERECO = 2;
    public static final  int CONFIGURACAO = 3;
    public static final  int SUPORTE = 4;
    public static final  int SOBRE = 5;
    public static final  int SAIR = 6;

    public String titulo;
    public int iconeResId;
    /**
     * Expected to hold one of the constants 0 to 6 declared above; the constructor accepts any int
     * without checking.
     */
    public int tela;

    public MenuEntry(String titulo, int iconeResId, int tela) {
        this.titulo = titulo;
        this.iconeResId = iconeResId;
        this.tela = tela;
    }
}
