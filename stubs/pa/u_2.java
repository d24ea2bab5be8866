// Stand-in for an outside library's map builder: an insertion-ordered map of pairs, later keys winning.
package pa;

import java.util.LinkedHashMap;

import oa.e_2;

public class u_2 {
    public static LinkedHashMap d(e_2... pairs) {
        LinkedHashMap map = new LinkedHashMap();
        for (e_2 pair : pairs) {
            map.put(pair.l, pair.m);
        }
        return map;
    }
}
