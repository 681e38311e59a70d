package moreapps;

/** One app of the catalog, with its store link for the platform it was listed for; sorted by name. */
public class AppEntry implements Comparable<AppEntry> {
    public final String name;
    public final AppCategory category;
    public final int iconResId;
    public final String link;

    public AppEntry(String name, AppCategory category, int iconResId, String link) {
        this.name = name;
        this.category = category;
        this.iconResId = iconResId;
        this.link = link;
    }

    @Override
    public int compareTo(AppEntry other) {
        // Case is ignored: "block stack" and "Block Stack" compare as equal.
        return name.compareToIgnoreCase(other.name);
    }
}
