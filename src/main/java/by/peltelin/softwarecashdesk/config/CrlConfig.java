package by.peltelin.softwarecashdesk.config;

/**
 * One revocation list: where to load it and the label it is stored and reported under.
 */
public abstract class CrlConfig {
    private final String url;
    private final String label;

    /**
     * Abstract with a protected constructor, so only subclasses choose the url and label.
     */
    protected CrlConfig(String url, String label) {
        this.url = url;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }
}
