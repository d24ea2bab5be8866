// Stand-in for an outside library's one-element list.
package g7;

import java.util.Collections;
import java.util.List;

public class id {
    public static List b(Object element) {
        return Collections.singletonList(element);
    }
}
