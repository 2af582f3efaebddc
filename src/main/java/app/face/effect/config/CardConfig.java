package app.face.effect.config;

/**
 * One card of a face effect's card list, as FusionPageView.showCards/showCardList hand them to
 * the page. No caller reads a member of it.
 */
public class CardConfig {
}
