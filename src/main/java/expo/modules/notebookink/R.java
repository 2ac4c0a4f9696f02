package expo.modules.notebookink;

public final class R {
  private R() {}
}
