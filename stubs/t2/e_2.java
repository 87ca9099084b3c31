package t2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

/** Stand-in for libGDX's Group under its short name t2.e_2. */
public class e_2 extends Group implements b_2 {
    /** addActor */
    public void d0(b_2 actor) {
        addActor((Actor) actor);
    }

    /** getStage */
    public Stage C() {
        return getStage();
    }
}
