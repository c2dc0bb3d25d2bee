/*
 * Reply to a card tokenization GraphQL call: the tokenized card string under data, a request id
 * under extensions, and a list of errors.
 */
package api.graphql;

import java.util.List;

public class TokenizeResponse {
    
    public static class TokenizeData {
        public String tokenizeCreditCard;
    }
    
    public static class TokenizeExtensions {
        public String requestId;
    }
    
    public TokenizeData data;
    public TokenizeExtensions extensions;
    public List<GraphqlError> errors;
}
