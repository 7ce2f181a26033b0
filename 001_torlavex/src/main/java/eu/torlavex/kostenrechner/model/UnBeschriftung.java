package eu.torlavex.kostenrechner.model;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlIDREF;

/**
 * Labels a component from the referenced Beschriftung, setting the accessible name, tooltip and
 * description without a visible title.
 */
public class UnBeschriftung extends NameContainer {
  
  private static final long serialVersionUID = 364331004113307135L;
  
  /**
   * Resolved by XML ID and must be set before applyTo or createCompleteTitle is called.
   */
  private Beschriftung ref;
  private String prefix = null, suffix = null;

  @Override
  public Component applyTo(final Component comp) {
    super.applyTo(comp);
    // For a scroll pane, the name goes on its vertical scroll bar rather than the pane.
    if (comp instanceof JScrollPane &&
        ((JScrollPane) comp).getVerticalScrollBar() != null &&
        ((JScrollPane) comp).getVerticalScrollBar().getAccessibleContext() != null) {
      ((JScrollPane) comp).getVerticalScrollBar().getAccessibleContext()
          .setAccessibleName(createCompleteTitle());
    } else if (comp.getAccessibleContext() != null) {
      comp.getAccessibleContext().setAccessibleName(createCompleteTitle());
    } else {
      System.err.println("AccessibleContext null bei " + comp.getClass().toString());
    }
    if (comp instanceof JComponent) {
      ((JComponent)comp).setToolTipText(getRef().getShortDescription());
    }
    // The description goes on the component itself, even for a scroll pane.
    if (comp.getAccessibleContext() != null) {
      comp.getAccessibleContext().setAccessibleDescription(getRef().getShortDescription());
    }
    return comp;
  }

  @XmlIDREF
  public Beschriftung getRef() {
    return ref;
  }

  public void setRef(final Beschriftung ref) {
    this.ref = ref;
  }

  @XmlAttribute(name="prefix")
  public String getPrefix() {
    return prefix;
  }

  public void setPrefix(final String prefix) {
    this.prefix = prefix;
  }

  @XmlAttribute(name="suffix")
  public String getSuffix() {
    return suffix;
  }

  public void setSuffix(final String suffix) {
    this.suffix = suffix;
  }

  private String createCompleteTitle() {
    // A blank title gives an empty name and drops prefix and suffix. Prefix "Liste", title
    // "Kosten" and suffix "neu" give "Liste Kosten neu".
    if (getRef().getTitle() == null || getRef().getTitle().trim().isEmpty()) {
      return "";
    }
    final StringBuilder sb = new StringBuilder(getRef().getTitle());
    if (getPrefix() != null && !getPrefix().isEmpty()) {
      sb.insert(0, new StringBuilder(getPrefix()).append(' ').toString());
    }
    if (getSuffix() != null && !getSuffix().isEmpty()) {
      sb.append(new StringBuilder(" ").append(getSuffix()).toString());
    }
    return sb.toString();
  }
}
