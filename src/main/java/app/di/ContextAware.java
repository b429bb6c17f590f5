package app.di;

/** What Koin binds the app context holder as; implemented by ContextHolder, whose context callers read. */
public interface ContextAware {
}
