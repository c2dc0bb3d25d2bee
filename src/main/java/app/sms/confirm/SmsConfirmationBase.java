/*
 * Declares an empty subclass of ServiceHolder that adds nothing to what it inherits.
 */
package app.sms.confirm;

import app.ui.base.ServiceHolder;

public class SmsConfirmationBase extends ServiceHolder {
}
