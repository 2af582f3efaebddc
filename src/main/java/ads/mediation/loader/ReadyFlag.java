package ads.mediation.loader;

public interface ReadyFlag{

    final class Holder{
        public static final Holder INSTANCE = new Holder();
    }

    // Forces the holder to be initialized together with the interface.
    static boolean checkReady() {
        return Holder.INSTANCE != null;
    }

    boolean READY = checkReady();
}
