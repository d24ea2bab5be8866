/*
 * Carries the type name of the view to create.
 */
package channels;

public class ViewCreationRequest {
    public String viewType;
}
