package app.driver2;

import java.util.List;

/**
 * The cancellation notices to put on screen; DispatchFunction kind 2 stores them as the state's
 * cancelaciones.
 */
public final class NoticeUpdate {
    public final List notice;

    public NoticeUpdate(List notice) {
        this.notice = notice;
    }
}
