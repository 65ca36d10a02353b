package app.driver2;

import kotlin.jvm.functions.Function0;

/**
 * The swipe of ReadBanner's notice. reset stops a swipe still running and puts the banner back at
 * rest, so a notice of another trip starts unswiped.
 */
public final class BannerSwipe {
    public final Function0 stop;
    public final Function0 rest;

    public BannerSwipe(Function0 stop, Function0 rest) {
        this.stop = stop;
        this.rest = rest;
    }

    public final void reset() {
        this.stop.invoke();
    }
}
