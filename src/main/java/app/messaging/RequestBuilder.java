package app.messaging;

/**
 * What a trip card's bottom row shows (TripCardBuilder.buildRouteCard): source the passenger whose
 * initial is the avatar, destination the bold line, subtitle the line under it, items the further
 * lines, action what the call button runs (none, no button). createComponent fills the same
 * fields with the component's providers.
 */
public final class RequestBuilder {
    public final int kind;
    public Object source;
    public Object destination;
    public Object subtitle;
    public Object items;
    public Object action;

    public RequestBuilder(int kind) {
        this.kind = kind;
    }
}
