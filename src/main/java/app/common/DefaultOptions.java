package app.common;

/** The options TripCardBuilder.createComponent hands to the step factory; it carries no setting yet. */
public final class DefaultOptions {
}
