/*
 * With DEFAULT, a class lacking a no-argument constructor fails with NoSuchMethodException, and a
 * throwing constructor surfaces as InvocationTargetException through create.
 */
package factory;

import java.lang.reflect.Constructor;

public interface Instantiator {
    /** Makes an instance through the class's no-arg constructor, whatever its access. */
    Instantiator DEFAULT = cls -> {
        Constructor c = cls.getDeclaredConstructor();
        c.setAccessible(true);
        return c.newInstance();
    };

    Object create(Class cls) throws Exception;
}
