/* Stand-in for the Chartboost ad adapter, whose SDK cannot be had here: it serves no ad (the AdHandler defaults report no fill). */
package ad.mediation;

public class ChartboostAd implements AdHandler {
}
