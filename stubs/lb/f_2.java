// Stand-in for an outside library's text after the last delimiter.
package lb;

public class f_2 {
    public static String o(String s, char delimiter, String missing) {
        int index = s.lastIndexOf(delimiter);
        return index == -1 ? missing : s.substring(index + 1);
    }
}
