package app.support.faq;

import api.base.BaseRequest;

/**
 * Declares no fields, so only what BaseRequest carries is sent.
 */
public class FaqRequest
        extends BaseRequest
{

}
