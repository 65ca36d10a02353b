package app.driver2;

/**
 * What the place sheet shows of a place: its name, the services, the opening hours and who
 * contributed it. "Ir hasta aquí" labels the point with the name; "Ocultar" names it.
 */
public final class TripCard {
    public final String title;
    public final String services;
    public final String schedule;
    public final String contribution;
    /** The trip whose card carries this as its tag; LayoutFitRunnable matches cards by it. */
    public String id;

    public TripCard(String title, String services, String schedule, String contribution) {
        this.title = title;
        this.services = services;
        this.schedule = schedule;
        this.contribution = contribution;
    }
}
