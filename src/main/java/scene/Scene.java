package scene;

import geom.Point;

/**
 * Where the view stands in the world: origin is its lower left corner, anchor the point it
 * follows (the snake's head). Level keeps both current.
 */
public class Scene
{
	/**
	 * Both start at (0, 0) until Level moves them.
	 */
	public Point origin = new Point();
	public Point anchor = new Point();
}
