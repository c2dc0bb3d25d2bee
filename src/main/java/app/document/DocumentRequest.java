package app.document;

import api.base.BaseRequest;

/**
 * The document is a String, so its formatting and any leading zeros are kept.
 */
public class DocumentRequest
        extends BaseRequest
{

    /**
     * Document number.
     */
    public String documento;

}
