package app.image2;

public class SequenceCounter {
    public static int counter = 1;

    // Starts over at 1 once the sum would reach Integer.MAX_VALUE.
    public static int next(int baseId) {
        counter = counter + 1;
        if ((long) counter + baseId < 0x7FFFFFFF) {
            return baseId + counter;
        }
        counter = 1;
        return 1;
    }
}
