/*
 * FixedList subtype that ListBuilder returns from build.
 */
package collect;

public class FrozenList extends FixedList {
    FrozenList(Object[] items) {
        super(items);
    }
}
