package q2;

/** Stand-in for libGDX's Vector3 under its short name q2.m_2: b, c, d are x, y, z. */
public class m_2 {
    public float b;
    public float c;
    public float d;

    public m_2(float x, float y, float z) {
        m(x, y, z);
    }

    /** set */
    public m_2 m(float x, float y, float z) {
        b = x;
        c = y;
        d = z;
        return this;
    }
}
