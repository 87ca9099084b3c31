package z1;

/** Stand-in for libGDX's AndroidApplicationConfiguration under its short name z1.c_2 (t has no effect here). */
public class c_2 {
    public boolean t;
}
