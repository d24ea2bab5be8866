package maps;

import java.util.HashMap;

/** Platform menu to its wrapper. */
public class MenuMap extends HashMap<Object, Object> {
}
