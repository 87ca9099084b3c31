package w2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/** Stand-in for libGDX's ClickListener under its short name w2.b_2: a click calls l(). */
public class b_2 extends ClickListener {
    @Override
    public void clicked(InputEvent event, float x, float y) {
        l(new t2.f_2(event), x, y);
    }

    /** clicked */
    public void l(t2.f_2 event, float x, float y) {
    }
}
