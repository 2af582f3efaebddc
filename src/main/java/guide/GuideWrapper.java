package guide;

import base.app.guide.GuideProvider;

/** Builds the update check over a provider of its address. */
public class GuideWrapper {
    public final GuideProvider provider;

    public GuideWrapper(GuideProvider provider) {
        this.provider = provider;
    }

    public GuideWrapper build() {
        return this;
    }

    public GuideLauncher create() {
        return new GuideLauncher(provider);
    }
}
