package app.material.data.remote.api.response;

/** A material list as the material server sends it. */
public class MaterialResponse {

    /** One material: its id and whether it can be used without unlocking. */
    public static class Item {
        public String id;
        public boolean free;

        public String getId() {
            return id;
        }

        public boolean isFree() {
            return free;
        }
    }
}
