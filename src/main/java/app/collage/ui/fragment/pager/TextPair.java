/*
 * Mutable pair of strings with plain getters and setters. Both fields start null.
 */
package app.collage.ui.fragment.pager;

public class TextPair {

    public String first;

    public String second;

    public void setFirst(String first) {
        this.first = first;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }

}
