package app.driver2;

import android.view.View;

import com.melsalix.chofer.FichaOfertaChofer;
import com.melsalix.chofer.MainActivity;

import functions.ActionCallback;

/**
 * Every case ends in one handler.perform() call, so any action value, including ones outside 0–12,
 * has the same effect.
 */
public final class ActionClickListener3 implements View.OnClickListener {
    public final int action;
    public final ActionCallback handler;

    public ActionClickListener3(ActionCallback handler, int action) {
        this.action = action;
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.handler.perform();
                return;
            case 1:
                this.handler.perform();
                return;
            case 2:
                this.handler.perform();
                return;
            case 3:
                this.handler.perform();
                return;
            case 4:
                this.handler.perform();
                return;
            case 5:
                this.handler.perform();
                return;
            case 6: {
                ActionCallback handler = this.handler;
                // Reading a static field of FichaOfertaChofer or MainActivity makes sure that
                // class is initialized before the handler runs.
                int fichaMode = FichaOfertaChofer.mode;
                handler.perform();
                return;
            }
            case 7: {
                ActionCallback handler = this.handler;
                boolean foreground = MainActivity.inForeground;
                handler.perform();
                return;
            }
            case 8: {
                ActionCallback handler = this.handler;
                boolean foreground = MainActivity.inForeground;
                handler.perform();
                return;
            }
            case 9: {
                ActionCallback handler = this.handler;
                boolean foreground = MainActivity.inForeground;
                handler.perform();
                return;
            }
            case 10: {
                ActionCallback handler = this.handler;
                boolean foreground = MainActivity.inForeground;
                handler.perform();
                return;
            }
            case 11:
                this.handler.perform();
                return;
            case 12:
                this.handler.perform();
                return;
            default:
                this.handler.perform();
                return;
        }
    }
}
