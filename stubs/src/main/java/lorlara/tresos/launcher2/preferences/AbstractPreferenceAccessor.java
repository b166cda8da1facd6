// Stand-in for the host tool's preference accessor base: plain replacement, not the host's code.
package lorlara.tresos.launcher2.preferences;

/**
 * Base of the classes that read and write one part of a project's preferences. Made by
 * {@link Preferences#getPreferenceAccessor}, which sets the preferences.
 */
public abstract class AbstractPreferenceAccessor {

    private Preferences m_preferences = null;

    public Preferences getPreferences() {
        return m_preferences;
    }

    public void setPreferences(Preferences preferences) {
        m_preferences = preferences;
    }
}
