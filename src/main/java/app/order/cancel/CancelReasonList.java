/*
 * Holds the cancellation reasons for the picker, plus the inherited database session.
 */
package app.order.cancel;

import app.model.ReturnReason;
import app.ui.base.AppServices;

import java.util.ArrayList;
import java.util.List;

public class CancelReasonList extends AppServices {

    public List<ReturnReason> reasons = new ArrayList<>();
}
