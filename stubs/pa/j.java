// Stand-in for an outside library's list concatenation.
package pa;

import java.util.ArrayList;
import java.util.Collection;

public class j {
    public static ArrayList u(Collection first, Iterable second) {
        ArrayList list = new ArrayList(first);
        for (Object element : second) {
            list.add(element);
        }
        return list;
    }
}
