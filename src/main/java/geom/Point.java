package geom;

/**
 * A point or vector in the plane; angles are in degrees, counter-clockwise from +x.
 */
public class Point
{
	public float x;
	public float y;

	public Point()
	{
	}

	public Point(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	public void set(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	public void add(float dx, float dy)
	{
		x += dx;
		y += dy;
	}

	public void scale(float f)
	{
		x *= f;
		y *= f;
	}

	/**
	 * Positive degrees turn counter-clockwise: (1, 0) turned by 90 gives about (0, 1).
	 */
	public void rotate(float degrees)
	{
		double r = Math.toRadians(degrees);
		float cos = (float) Math.cos(r);
		float sin = (float) Math.sin(r);
		set(x * cos - y * sin, x * sin + y * cos);
	}

	public float length()
	{
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * From 0 up to 360.
	 */
	public float angle()
	{
		float a = (float) Math.toDegrees(Math.atan2(y, x));
		// atan2 gives -180 to 180, so negatives move up by 360 and -90 becomes 270.
		return a < 0 ? a + 360 : a;
	}

	/**
	 * A zero vector stays zero.
	 */
	public void normalize()
	{
		float l = length();
		if (l != 0)
			scale(1 / l);
	}

	public float distance(Point p)
	{
		float dx = p.x - x;
		float dy = p.y - y;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
