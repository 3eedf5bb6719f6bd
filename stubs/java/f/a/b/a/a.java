// Stand-in for the shrinker's string-concatenation helper (not a published library).
package f.a.b.a;

public final class a {
    public static String k(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String n(StringBuilder sb, String a, String b, String c, String d) {
        return sb.append(a).append(b).append(c).append(d).toString();
    }
}
