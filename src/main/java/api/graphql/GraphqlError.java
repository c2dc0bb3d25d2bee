/*
 * Shape of one error entry in a GraphQL response: a message, the path and locations it refers to,
 * and nested extension details such as the code, type and input path.
 */
package api.graphql;

import java.util.List;

public class GraphqlError {
    
    public static class GraphqlErrorExtensions {
        public String legacyCode;
        public String errorType;
        public String errorClass;
        public List<String> inputPath;
    }
    
    public String message;
    public GraphqlErrorExtensions extensions;
    public List<String> path;
    public List<Object> locations;
}
