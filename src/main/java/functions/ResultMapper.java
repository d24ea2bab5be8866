/*
 * Interface that turns one untyped input into an untyped output.
 */
package functions;

public interface ResultMapper {
    Object map(Object input);
}
