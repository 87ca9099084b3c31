package q2;

/** Stand-in for libGDX's Vector2 under its short name q2.l_2: b is x, c is y. */
public class l_2 {
    public float b;
    public float c;

    public l_2(float x, float y) {
        b = x;
        c = y;
    }

    /** cpy */
    public l_2 c() {
        return new l_2(b, c);
    }

    /** scl */
    public l_2 j(float scalar) {
        b *= scalar;
        c *= scalar;
        return this;
    }
}
