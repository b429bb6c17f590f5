package injection;

import java.util.List;

/** The modes enabled for the configured region; implemented by FeatureFlagsProvider. */
public interface ModeProvider {
    List getModes();
}
