/*
 * Handles clicks on two map controls of a TripPanel by running JavaScript in its web view: kind 0
 * toggles between a north-fixed and a heading-up map, and any other kind clicks the page's follow
 * button.
 */
package app.driver2;

import android.view.View;
import android.widget.ImageButton;

public final class MapControlClickListener implements View.OnClickListener {
    public final int kind;
    public final TripPanel owner;

    public MapControlClickListener(TripPanel tripPanel, int kind) {
        this.kind = kind;
        this.owner = tripPanel;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                final TripPanel owner = this.owner;
                // The flag is flipped and stored first, so the button's state, its label, its icon
                // and the script all use the new value.
                final boolean northFixed = !owner.northFixed;
                owner.northFixed = northFixed;
                final ImageButton northButton = owner.northButton;
                northButton.setSelected(northFixed);
                String contentDescription;
                if (northFixed) {
                    contentDescription = "Norte fijo. Cambiar a rumbo arriba";
                } else {
                    contentDescription = "Rumbo arriba. Cambiar a norte fijo";
                }
                northButton.setContentDescription((CharSequence)contentDescription);
                int imageResource;
                if (northFixed) {
                    imageResource = 2131165339;
                }
                else {
                    imageResource = 2131165338;
                }
                northButton.setImageResource(imageResource);
                // The script checks that the page function exists before calling it; the boolean
                // is joined in as the text true or false.
                owner.webView.evaluateJavascript("window.norteEnRecogida && window.norteEnRecogida(" + owner.northFixed + ")", null);
                break;
            default:
                // Any errors from the script stay inside the page; nothing is returned to Java
                // because the callback is null.
                this.owner.webView.evaluateJavascript("document.getElementById('seguir').click()", null);
                break;
        }
    }
}
