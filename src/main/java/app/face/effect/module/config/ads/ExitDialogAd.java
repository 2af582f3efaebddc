package app.face.effect.module.config.ads;

/**
 * The ad that ExitDialogView.bindAd binds into the exit dialog. No caller reads a member of it.
 */
public class ExitDialogAd {
}
