package app.member.core.vip.model;

/** The page a VIP or reward flow was started from, by name, for the reports. */
public class PageSource {
    public String name;
}
