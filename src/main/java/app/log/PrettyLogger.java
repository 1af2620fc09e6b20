package app.log;

/**
 * Logger settings, created through {@link Builder}.
 */
public class PrettyLogger implements LogItem {

  private final LogAdapter logAdapter;

  private final String tag;
  private final int methodCount;
  private final int stackOffset;
  private final boolean showThread;

  /**
   * Copies builder fields once. All settings are final, so a built logger never changes.
   */
  private PrettyLogger(Builder builder) {
    Preconditions.requireNonNull(builder);
    methodCount = builder.methodCount;
    stackOffset = builder.stackOffset;
    showThread = builder.showThread;
    logAdapter = builder.logAdapter;
    tag = builder.tag;
  }

  /**
   * Creates a new {@link Builder}.
   *
   * @return {@link Builder}
   */
  public static Builder builder() {
    return new Builder();
  }

  public static class Builder {

    LogAdapter logAdapter;
    int methodCount;
    int stackOffset;
    boolean showThread;
    String tag;

    /**
     * Defaults are method count 2, stack offset 0, thread shown, tag PRETTY_LOGGER. The setters
     * store values without range checks.
     */
    private Builder() {
      methodCount = 2;
      showThread = true;
      tag = "PRETTY_LOGGER";
    }

    /**
     * Sets the method count.
     *
     * @param val desired method count. Default 2
     * @return {@link Builder} (for chaining)
     */
    public Builder setMethodCount(int val) {
      methodCount = val;
      return this;
    }

    /**
     * Sets the stack offset.
     *
     * @param val desired stack offset. Default 0
     * @return {@link Builder} (for chaining)
     */
    public Builder setStackOffset(int val) {
      stackOffset = val;
      return this;
    }

    /**
     * Sets the tag.
     *
     * @param val default PRETTY_LOGGER
     * @return {@link Builder} (for chaining)
     */
    public Builder setTag(String val) {
      tag = val;
      return this;
    }

    /**
     * @return created instance of {@link PrettyLogger}
     */
    public PrettyLogger build() {

      // Falls back to DefaultLogAdapter when no adapter is set, so the built logger always has
      // one.
      if (logAdapter == null) {
        logAdapter = new DefaultLogAdapter();
      }

      return new PrettyLogger(this);
    }
  }
}
