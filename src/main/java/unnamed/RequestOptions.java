/*
 * The two HTTP methods a request can use.
 */
package unnamed;

/**
 * HTTP method of a request.
 */
public enum RequestOptions {
    GET,
    POST
}
