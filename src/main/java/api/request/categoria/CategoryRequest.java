/*
 * Request carrying a list of integer category ids plus the inherited platform and version.
 */
package api.request.categoria;

import api.base.BaseRequest;

import java.util.List;

public class CategoryRequest extends BaseRequest {

    public List<Integer> lista_categoria;
}
