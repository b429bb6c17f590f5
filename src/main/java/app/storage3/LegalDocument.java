/*
 * Pairs each legal or help page with the HTML file name it maps to.
 */
package app.storage3;

public enum LegalDocument {
  TERMS_OF_SERVICE("agb.html"),
  PRIVACY_POLICY("unsereDatenschutzgrundsatze.html"),
  FAQS("faq.html"),
  IMPRINT("impressum.html"),
  USAGE_AREA("nutzungsgebiete.html");

  private final String fileName;

  LegalDocument(String str) {
    this.fileName = str;
  }

  public String getFileName() {
    return this.fileName;
  }
}
