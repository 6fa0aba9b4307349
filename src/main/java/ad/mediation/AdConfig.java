package ad.mediation;

/**
 * Options of a native ad slot; none are set today.
 */
public class AdConfig {
}
