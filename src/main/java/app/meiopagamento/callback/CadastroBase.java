/*
 * Subclasses ServiceHolder without adding any fields, constructors or methods.
 */
package app.meiopagamento.callback;

import app.ui.base.ServiceHolder;

public class CadastroBase extends ServiceHolder {
}
